// Stand-in for ExoPlayer v1 com.google.android.exoplayer.metadata.id3.GeobFrame, which no registry
// serves: a general encapsulated object frame (only its text fields are read).
package com.google.android.exoplayer.metadata.id3;

public final class GeobFrame extends Id3Frame {
    public String mimeType;
    public String filename;
    public String description;
}
