package com.cyrarex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyrarex.fragment.PlayerLyricFragment;
import com.cyrarex.fragment.PlayerSongListFragment;
import com.cyrarex.fragment.SongInfoFragment;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * The three page fragments are created once with the adapter. getItem hands back these same
 * instances, so refresh and onPageSelected reach the fragments it returned.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private PlayerLyricFragment songFragment = new PlayerLyricFragment();
    private SongInfoFragment playlistFragment = new SongInfoFragment();
    private PlayerSongListFragment homeFragment = new PlayerSongListFragment();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions outside 0..2 return null; getCount keeps the pager within that range.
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
    public int getIconResId(int index) {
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
     * Each page reloads its own content when it becomes the selected page. Other positions do
     * nothing.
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
