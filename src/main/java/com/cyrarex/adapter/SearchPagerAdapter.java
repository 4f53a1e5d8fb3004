/*
 * Backs the four-tab search pager, with one fragment per tab: all results, songs, albums and
 * videos, each titled from string resources. getItem builds a new fragment and remembers it.
 * instantiateItem then overwrites that field with the instance the FragmentManager really
 * attached, so refresh and refreshAll reach the fragments on screen. refresh refreshes the song,
 * album and video tabs; refreshAll refreshes only the all-results tab.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyrarex.fragment.SearchAllFragment;
import com.cyrarex.fragment.SearchMVFragment;
import com.cyrarex.fragment.SearchPlaylistFragment;
import com.cyrarex.fragment.SearchSongFragment;
import com.viewpagerindicator.IconPagerAdapter;

import vn.cyrarex.nhaccuatui.R;

public final class SearchPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private SearchAllFragment searchAllFragment;
    private SearchSongFragment searchSongFragment;
    private SearchPlaylistFragment searchAlbumFragment;
    private SearchMVFragment searchVideoFragment;
    /**
     * Its length is the page count, so adding a tab means adding a title here and a case in
     * getItem and instantiateItem.
     */
    private String[] titles;

    public SearchPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = new String[]{
                context.getString(R.string.all),
                context.getString(R.string.baihat),
                context.getString(R.string.album),
                context.getString(R.string.video)};

        // Built up front so refresh has targets before the pager asks for pages. instantiateItem
        // later replaces them with the instances the pager shows, including restored ones. The
        // all-results fragment is not built here, so refreshAll does nothing until page 0 is
        // instantiated.
        searchSongFragment = new SearchSongFragment();
        searchAlbumFragment = new SearchPlaylistFragment();
        searchVideoFragment = new SearchMVFragment();
    }

    public void refresh() {
        if (searchVideoFragment != null) searchVideoFragment.refresh();
        if (searchAlbumFragment != null) searchAlbumFragment.refresh();
        if (searchSongFragment != null) searchSongFragment.refresh();
    }

    public void refreshAll() {
        if (searchAllFragment != null) searchAllFragment.refresh();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is in its
        // manager. Each call creates a fresh fragment, and the field points at it until
        // instantiateItem confirms it; positions other than 0 to 3 yield null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                searchAllFragment = new SearchAllFragment();
                fragment = searchAllFragment;
                break;
            case 1:
                searchSongFragment = new SearchSongFragment();
                fragment = searchSongFragment;
                break;
            case 2:
                searchAlbumFragment = new SearchPlaylistFragment();
                fragment = searchAlbumFragment;
                break;
            case 3:
                searchVideoFragment = new SearchMVFragment();
                fragment = searchVideoFragment;
                break;
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The casts must follow getItem's position order: 0 SearchAllFragment, 1
        // SearchSongFragment, 2 SearchPlaylistFragment, 3 SearchMVFragment. A mismatch throws
        // ClassCastException.
        switch (position) {
            case 0:
                searchAllFragment = (SearchAllFragment) item;
                break;
            case 1:
                searchSongFragment = (SearchSongFragment) item;
                break;
            case 2:
                searchAlbumFragment = (SearchPlaylistFragment) item;
                break;
            case 3:
                searchVideoFragment = (SearchMVFragment) item;
                break;
        }
        return item;
    }

    @Override
    public int getIconResId(int index) {
        // No tab icons; the indicator uses the titles only.
        return 0;
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes titles directly, so 1 gives the song tab's string.
        return titles != null ? titles[position] : "";
    }
}
