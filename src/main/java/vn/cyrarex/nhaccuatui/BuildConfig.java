package vn.cyrarex.nhaccuatui;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
