/*
 * Backs a three-page view pager for the player: page 0 is PlayerSongListFragment, page 1
 * SongInfoFragment and page 2 PlayerLyricFragment. The host forwards page changes to
 * onPageSelected, which refreshes only the page that just became visible. refresh only re-scrolls
 * the lyrics page. getItem hands out the prebuilt fragments, and instantiateItem swaps in whatever
 * instance the FragmentManager actually attached.
 */
package com.cyrarex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyrarex.fragment.PlayerLyricFragment;
import com.cyrarex.fragment.PlayerSongListFragment;
import com.cyrarex.fragment.SongInfoFragment;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * The three page fragments are created once with the adapter. instantiateItem keeps the instance
 * the pager actually shows, including one restored from saved state, so refresh and
 * onPageSelected reach the fragments on screen.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private PlayerLyricFragment songFragment = new PlayerLyricFragment();
    private SongInfoFragment playlistFragment = new SongInfoFragment();
    private PlayerSongListFragment homeFragment = new PlayerSongListFragment();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when its manager holds no fragment for the position;
     * any position other than 0 to 2 yields null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = homeFragment;
                break;
            case 1:
                fragment = playlistFragment;
                break;
            case 2:
                fragment = songFragment;
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The casts assume the same position-to-type mapping as getItem; changing one without the
        // other throws ClassCastException.
        switch (position) {
            case 0:
                homeFragment = (PlayerSongListFragment) item;
                break;
            case 1:
                playlistFragment = (SongInfoFragment) item;
                break;
            case 2:
                songFragment = (PlayerLyricFragment) item;
                break;
        }
        return item;
    }

    @Override
    public int getIconResId(int index) {
        // No icon and an empty title, so the indicator shows neither.
        return 0;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public final void refresh() {
        if (songFragment != null) {
            songFragment.scrollToCurrentLine();
        }
    }

    /**
     * Called by the host on each page change. Page 0 reloads the song list, page 1 updates the
     * info buttons and page 2 reloads the lyrics, passing true.
     */
    public final void onPageSelected(int position) {
        if (position == 0) {
            if (homeFragment != null) {
                homeFragment.reloadData();
            }
        } else if (position == 1) {
            if (playlistFragment != null) {
                playlistFragment.updateButtons();
            }
        } else if (position == 2) {
            if (songFragment != null) {
                songFragment.reloadLyrics(true);
            }
        }
    }

}
