// Stand-in for ExoPlayer v1 com.google.android.exoplayer.metadata.id3.PrivFrame, which no registry
// serves: a private frame (only its owner is read).
package com.google.android.exoplayer.metadata.id3;

public final class PrivFrame extends Id3Frame {
    public String owner;
}
