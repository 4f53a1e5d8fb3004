package com.cyrarex.dialog;

/**
 * Receives the per-song selection flags chosen in {@link DownloadSongDialog}.
 */

public interface DownloadSelectionListener {
    /**
     * Receives one flag per song, where 1 marks a song chosen for download.
     */
    public void onSelectionConfirmed(int[] selections);
}
