/*
 * Hosts the search screen: three tabs for song, playlist and MV results under a search box. The
 * box starts from the KEYWORD intent extra, and the static keyword holds the current text.
 * Pressing the keyboard's search action stores the new text, sends the local broadcast
 * ht.nct.keyword.search without extras and hides the keyboard. The current tab tag is saved in
 * instance state under "tab".
 */
package ht.nct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ht.nct.application.NCTApplication;
import ht.nct.policy.PlayerFragment;

import vn.cyrarex.nhaccuatui.R;

public class SearchFragment extends PlayerFragment {

	protected NCTApplication mApplication;
	protected EditText mSearch;
	/**
	 * Static, so the text outlives this activity; it is null when the starting intent lacks
	 * KEYWORD.
	 */
	public static String keyword = "";

	@Override
	public void setContent() {
		setContentView(R.layout.search_activity);
	}

	@Override
	public void addTabs() {
		// Tabs are added in this order: songs, playlists, MVs.
		mTabsAdapter.addTab(mTabHost.newTabSpec("searchsong").setIndicator(createTabView(R.drawable.ic_topsong)), SearchSong.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("searchplaylist").setIndicator(createTabView(R.drawable.ic_hotplaylist)), SearchPlaylist.class, null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("searchmv").setIndicator(createTabView(R.drawable.ic_hotmv)), SearchMV.class, null);
	}
	
	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
        mSearch = (EditText)findViewById(R.id.search);
        
        keyword = getIntent().getStringExtra("KEYWORD");
        mSearch.setText(keyword);
        
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other actions leaves them to the default editor handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	keyword = mSearch.getText().toString();
                	Intent intent = new Intent("ht.nct.keyword.search");
		    		// The broadcast carries nothing; the new text travels only through keyword.
		    		LocalBroadcastManager.getInstance(SearchFragment.this).sendBroadcast(intent);
                	InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                	mgr.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
                	handled = true;
                }
                return handled;
            }
        });
	}
	
	private View createTabView(int icon) {
		// Inflated without a parent, so the tab host attaches it later.
		View view = LayoutInflater.from(this).inflate(R.layout.each_tab, null);
		ImageView image = (ImageView) view.findViewById(R.id.icon);
		image.setImageResource(icon);
		return view;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", mTabHost.getCurrentTabTag());
	}
	
}
