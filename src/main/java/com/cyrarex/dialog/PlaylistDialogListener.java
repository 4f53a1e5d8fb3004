/*
 * Declares no methods; AddToPlaylistDialog keeps an instance of it through setListener.
 */
package com.cyrarex.dialog;

public interface PlaylistDialogListener {

}
