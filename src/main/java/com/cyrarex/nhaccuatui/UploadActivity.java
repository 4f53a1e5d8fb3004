/*
 * Two-tab screen for songs and videos, paged through TabPagerAdapter2 with UploadSongFragment and
 * UploadVideoFragment. The title depends on the STATUS_MUSIC_OWNER intent extra, and the delete
 * icon is hidden. The selected tab's tag is saved in onSaveInstanceState and reselected in
 * onCreate after recreation. Tapping the back layout is handled by UploadClickListener.
 */
package com.cyrarex.nhaccuatui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyrarex.fragment.UploadSongFragment;
import com.cyrarex.fragment.UploadVideoFragment;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

public class UploadActivity extends BaseFragmentActivity {

    private TextView titleText;
    private TabHost tabHost;
    private ViewPager viewPager;
    private TabPagerAdapter2 tabAdapter;
    /**
     * Mode taken from the intent. Only 8 and 9 change the title; any other value, including the
     * default 0, keeps the layout's title.
     */
    private int status = 0;

    /**
     * The tab widget is passed as parent only for layout parameters. The view is not attached
     * here, because setIndicator attaches it to the tab.
     */
    private View createTabIndicator(String title) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tab_indicator_holo, tabHost.getTabWidget(), false);

        TextView text = (TextView) view.findViewById(R.id.title);
        text.setText(title);

        return view;
    }

    private RelativeLayout backLayout;
    private ImageView deleteButton;

    final void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nhactuithich_activity);
        Intent intent = getIntent();
        status = intent.getIntExtra("STATUS_MUSIC_OWNER", 0);
        backLayout = (RelativeLayout) findViewById(R.id.title_return_layout);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        deleteButton = (ImageView) findViewById(R.id.deleteHistoryImg);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id needs setup before any tab is added.
        tabHost.setup();

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabAdapter = new TabPagerAdapter2(this, tabHost, viewPager);

        // The tags likesong and likemv are what onSaveInstanceState stores to remember the
        // selected tab.
        tabAdapter.addTab(tabHost.newTabSpec("likesong").setIndicator(createTabIndicator(getString(R.string.baihat))), UploadSongFragment.class, null);
        tabAdapter.addTab(tabHost.newTabSpec("likemv").setIndicator(createTabIndicator(getString(R.string.video))), UploadVideoFragment.class, null);
        // Restored only after both tabs are added, because the saved tag must match an existing
        // tab.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        deleteButton.setVisibility(View.GONE);
        if (status == 8)
            titleText.setText(getResources().getString(R.string.upload));
        else if (status == 9)
            titleText.setText(getResources().getString(R.string.lichsu));
        backLayout.setOnClickListener(new UploadClickListener(this));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this tag back to reselect the same tab after the activity is recreated.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
}
