// Stand-in for ExoPlayer v1 com.google.android.exoplayer.metadata.id3.Id3Frame, which no registry
// serves: an ID3 frame and its id.
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {
    public String id;
}
