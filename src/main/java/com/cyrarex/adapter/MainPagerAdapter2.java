/*
 * Supplies the main ViewPager with seven pages, pairing each fragmentClasses entry with the title
 * at the same index in pageTitles. FragmentStatePagerAdapter calls getItem for a fresh fragment
 * per page and getPageTitle for its tab label, so both arrays must keep the same length and order.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyrarex.fragment.HomeFragment;
import com.cyrarex.fragment.SingerFragment;
import com.cyrarex.fragment.SongFragment;
import com.cyrarex.fragment.Top20Fragment;
import com.cyrarex.recycleviewui.PlaylistFragment;
import com.cyrarex.recycleviewui.TopicFragment;
import com.cyrarex.recycleviewui.VideoListFragment;

import vn.cyrarex.nhaccuatui.R;

public final class MainPagerAdapter2 extends FragmentStatePagerAdapter
{
    /**
     * Fragment class names by page index, from HomeFragment at 0 to TopicFragment at 6.
     */
    private static final String[] fragmentClasses = {
        HomeFragment.class.getName(),
        PlaylistFragment.class.getName(),
        SongFragment.class.getName(),
        VideoListFragment.class.getName(),
        Top20Fragment.class.getName(),
        SingerFragment.class.getName(),
        TopicFragment.class.getName()
    };
    private String[] pageTitles;
    private Context context;

    public MainPagerAdapter2(Context context, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        pageTitles = null;

        this.context = context;
        // Titles are read from resources once, in the constructor, and must follow the order of
        // fragmentClasses.
        pageTitles = (new String[] {
            this.context.getString(R.string.trangchu), this.context.getString(R.string.album), this.context.getString(R.string.baihat), this.context.getString(R.string.video), this.context.getString(R.string.bxh), this.context.getString(R.string.online_title_singer_hot), this.context.getString(R.string.chude)
        });
    }

    @Override
    public final int getCount()
    {
        // The count comes from the titles, so a title with no matching class name would make
        // getItem throw for that page.
        return pageTitles.length;
    }

    @Override
    public final Fragment getItem(int i)
    {
        // Fragment.instantiate builds the fragment by reflection from its class name, with no
        // arguments bundle.
        return (Fragment)android.support.v4.app.Fragment.instantiate(context, fragmentClasses[i]);
    }

    @Override
    public final CharSequence getPageTitle(int i)
    {
        return pageTitles[i];
    }
}
