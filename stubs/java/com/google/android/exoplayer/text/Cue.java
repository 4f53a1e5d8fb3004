// Stand-in for ExoPlayer v1 com.google.android.exoplayer.text.Cue, which no registry serves: a
// subtitle cue, and its text.
package com.google.android.exoplayer.text;

public class Cue {
    public CharSequence text;
}
