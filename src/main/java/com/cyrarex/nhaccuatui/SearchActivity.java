package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrarex.adapter.SearchPagerAdapter;
import com.cyrarex.adapter.SuggestionAdapter;
import com.cyrarex.customui.ActionMenu;
import com.cyrarex.customui.ActionMenuItem;
import com.cyrarex.customui.SlidingTabLayout;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.SuggestionObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Search box with live suggestions; the search action shows the results in four tabs (all, songs,
 * albums, videos). The result pages read the keyword from the KEYWORD preference and the search
 * type from SEARCHTYPE.
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	EditText mSearch;
	View edit_clear;
	ArrayList<SuggestionObject> suggestions;
	Handler suggestionHandler = new SearchResultHandler(this);
	SuggestionAdapter suggestionAdapter;
	/**
	 * Null until the first search, which builds the result pages.
	 */
	SearchPagerAdapter resultView;
	private ListView suggestionList;
	private ViewPager resultPager;

	/**
	 * Stores the keyword for the result pages, then loads them: the first search builds them, later
	 * searches reload them.
	 */
	final void search() {
		String keyword = mSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			AppUtils.putStringPref("KEYWORD", keyword, this);
			hideKeyboard();
			suggestionList.setVisibility(View.GONE);
			if (resultView == null) {
				resultView = new SearchPagerAdapter(getSupportFragmentManager(), this);
				resultPager.setAdapter(resultView);
				((SlidingTabLayout) findViewById(R.id.search_tabs)).setViewPager(resultPager);
			} else {
				resultView.refresh();
				resultView.refreshAll();
			}
		}
	}

	/**
	 * An empty box hides the suggestions; otherwise they are asked for the current text.
	 */
	final void requestSuggestions() {
		String keyword = mSearch.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			suggestionList.setVisibility(View.GONE);
		} else {
			suggestionList.setVisibility(View.VISIBLE);
			DataLoader.get(URLProvider.getSearchSuggestion(keyword), false,
					new SearchSuggestionResponseHandler(this));
		}
	}

	final void hideKeyboard() {
		TrackingUtils.hideKeyboard(this, mSearch);
	}

	final void playSong(String songId, int action, String purpose) {
		startSongAction(songId, action, purpose);
	}

	/**
	 * Item ids 1 to 3 must match the branches in SearchTypeSelectListener: 1 is type 3, 2 is type 1,
	 * 3 is type 2. The stored type gets the check mark.
	 */
	private void showSearchTypes(View anchor) {
		int type = AppUtils.getIntPref(this, "SEARCHTYPE", 3);
		ActionMenu menu = new ActionMenu(this, 1);
		menu.setPosition(2);
		menu.addItem(new ActionMenuItem(1, getString(R.string.search_type_all), getResources()
				.getDrawable(type == 3 ? R.drawable.icon_check_item : R.drawable.icon_check_item_blank)));
		menu.addItem(new ActionMenuItem(2, getString(R.string.search_type_title), getResources()
				.getDrawable(type == 1 ? R.drawable.icon_check_item : R.drawable.icon_check_item_blank)));
		menu.addItem(new ActionMenuItem(3, getString(R.string.search_type_artist), getResources()
				.getDrawable(type == 2 ? R.drawable.icon_check_item : R.drawable.icon_check_item_blank)));
		menu.setActionListener(new SearchTypeSelectListener(this));
		menu.show(anchor);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return_layout:
				finish();
				break;

			case R.id.edit_clear:
				mSearch.setText("");
				break;

			case R.id.search_type_btn:
				showSearchTypes(v);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_online_activity);

		mSearch = (EditText) findViewById(R.id.search_edit);
		edit_clear = findViewById(R.id.edit_clear);
		suggestionList = (ListView) findViewById(R.id.search_suggestion_list);
		resultPager = (ViewPager) findViewById(R.id.search_pager);
		((SlidingTabLayout) findViewById(R.id.search_tabs)).setCustomTabView(R.layout.custom_tab, R.id.titleTxt);

		suggestionAdapter = new SuggestionAdapter(this, 0);
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setOnItemClickListener(new SearchResultClickListener(this));

		mSearch.addTextChangedListener(new SearchTextWatcher(this));
		mSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
		edit_clear.setOnClickListener(this);
		edit_clear.setVisibility(View.GONE);
		findViewById(R.id.title_return_layout).setOnClickListener(this);
		findViewById(R.id.search_type_btn).setOnClickListener(this);
	}
}
