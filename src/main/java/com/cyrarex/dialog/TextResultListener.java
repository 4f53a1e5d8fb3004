package com.cyrarex.dialog;

/**
 * Receives the text confirmed in {@link EditTextDialog}.
 */

public interface TextResultListener {
    /**
     * Receives the text already trimmed. It can be empty, and then the dialog stays open.
     */
    public void onTextConfirmed(String text);
}
