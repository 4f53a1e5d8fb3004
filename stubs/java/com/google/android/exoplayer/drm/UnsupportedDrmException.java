// Stand-in for ExoPlayer v1 com.google.android.exoplayer.drm.UnsupportedDrmException, which no
// registry serves.
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {
}
