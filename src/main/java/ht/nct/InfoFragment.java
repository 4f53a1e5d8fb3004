/*
 * Shows an about page in a WebView. On creation it asks DataCache for the data at
 * URLProvider.getAbout. When the callback fires, it renders either the parsed about HTML or the
 * bundled about string as UTF-8 HTML.
 */
package ht.nct;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import ht.nct.data.DataCache;
import ht.nct.data.JSONParser;
import ht.nct.data.LoaderToUIListener;
import ht.nct.data.URLProvider;
import ht.nct.utils.Utils;

import vn.cyrarex.nhaccuatui.R;

public class InfoFragment extends FragmentActivity{

	private WebView mInfo;

	protected DataCache mDataCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_fragment);
		mInfo = (WebView) findViewById(R.id.info);
		mDataCache = DataCache.getInstance(this);
		mDataCache.loadData(URLProvider.getAbout(), loaderToUIListener);
	}

	private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			// A null or empty response falls back to the about string resource instead of leaving
			// the WebView empty.
			if (TextUtils.isEmpty(result)) {
				mInfo.loadData(getString(R.string.about), "text/html", "utf-8");
			}else {
				mInfo.loadData(JSONParser.parseAbout(Utils.getJSONObject(result)), "text/html", "utf-8");
			}
		}
	};

	/**
	 * Has the single-View signature that layout onClick handlers use; it closes the screen.
	 */
	public void onCloseClicked(View view) {
		finish();
	}

}
