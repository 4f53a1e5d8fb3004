package com.cyrarex.fragment;

/**
 * The add button's owner listener: adds the checked songs to the playlist through the adapter.
 */
final class AddCheckedSongsListener implements ActionFragment.OwnerListener {
	private ActionFragment fragment;

	AddCheckedSongsListener(ActionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOwnerClick() {
		fragment.adapter.addSongToPlaylist();
	}
}
