package com.cyrarex.videoplayer.player;

import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.Cue;

import java.util.List;

/**
 * Told the subtitle cues and the ID3 metadata of VideoPlayer's stream.
 */
public interface CaptionListener {
    void onCues(List<Cue> cues);

    void onMetadata(List<Id3Frame> id3Frames);
}
