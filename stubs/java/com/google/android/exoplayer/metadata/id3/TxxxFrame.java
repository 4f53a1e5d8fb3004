// Stand-in for ExoPlayer v1 com.google.android.exoplayer.metadata.id3.TxxxFrame, which no registry
// serves: a user text frame.
package com.google.android.exoplayer.metadata.id3;

public final class TxxxFrame extends Id3Frame {
    public String description;
    public String value;
}
