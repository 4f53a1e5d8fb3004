// Stand-in for ExoPlayer v1 com.google.android.exoplayer.metadata.id3.GeobFrame, which no registry
// serves: a general encapsulated object frame (only its text fields are read).
package com.google.android.exoplayer.metadata.id3;

public final class GeobFrame extends Id3Frame {
    public final String mimeType;
    public final String filename;
    public final String description;

    public GeobFrame(String mimeType, String filename, String description) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
    }
}
