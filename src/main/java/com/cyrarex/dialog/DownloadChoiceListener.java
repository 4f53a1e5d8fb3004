/*
 * Receives the zero-based index, into the stream URL list, of the option chosen for download.
 */
package com.cyrarex.dialog;

public interface DownloadChoiceListener {

    void onChoiceSelected(int index);
}
