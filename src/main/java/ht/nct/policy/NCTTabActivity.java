package ht.nct.policy;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.cyrarex.nhaccuatui.TabPagerAdapter;

import vn.cyrarex.nhaccuatui.R;

/**
 * Tab screen inside the sidebar shell. Its layout (a tab host over a pager) goes into content_view
 * of BaseActivity; subclasses set the title image and add their tabs in addTabs, which runs once the
 * tab host and the tabs adapter exist.
 */
public abstract class NCTTabActivity extends BaseActivity {

	protected TabHost mTabHost;
	protected TabPagerAdapter mTabsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nct_tab_activity);

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		mTabsAdapter = new TabPagerAdapter(this, mTabHost, (ViewPager) findViewById(R.id.pager));
		addTabs();
	}

	/**
	 * Adds the tabs through mTabsAdapter, in page order.
	 */
	public abstract void addTabs();
}
