/*
 * Builds a vertical side menu of five groups of icon-and-label rows, and opens the screen that
 * matches each tapped row. The constructors all call init, which creates each GroupView and adds
 * it both to mGroups and to the layout in the same order, so list indexes match on-screen order: 0
 * login, 1 music kind, 2 top 20, 3 the user's own music, 4 more. The public setters reach into
 * mGroups by those fixed indexes to change the account row or show and hide the user's music
 * group. Taps go through anonymous listeners that read the shared context and the application
 * object given by setApplication.
 */
package ht.nct.menuview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ht.nct.DownloadActivity;
import ht.nct.HistoryActivity;
import ht.nct.InfoFragment;
import ht.nct.LoginFragment;
import ht.nct.MainActivity;
import ht.nct.MyPlaylists;
import ht.nct.MySongs;
import ht.nct.SettingsFragment;
import ht.nct.Top20AuMyFragment;
import ht.nct.Top20HanQuocFragment;
import ht.nct.Top20VNFragment;
import ht.nct.TuiThichActivity;
import ht.nct.TypePlaylistFragment;
import ht.nct.TypeSongFragment;
import ht.nct.TypeVideoFragment;
import ht.nct.application.NCTApplication;
import ht.nct.utils.Utils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

/**
 * Menu layout whose rows are created in code by init rather than from XML, so any layout inflated
 * with this tag gets the same five groups.
 */
public class MenuView extends LinearLayout {
	
	/**
	 * The context passed to the constructor; it is used to read strings, build intents and start
	 * every screen the menu opens.
	 */
	private Context mContext;
	/**
	 * The groups in the order init adds them; setAccount, setNhacCuaTui, showNCTView and
	 * hideNCTView rely on indexes 0 and 3, so adding or reordering groups in init must keep these
	 * in step.
	 */
	private ArrayList<GroupView> mGroups;
	/**
	 * Stays null until setApplication is called, and the login row and the first row of group 3
	 * read it when tapped, so callers must set it before the menu can be used.
	 */
	private NCTApplication mApplication;
	/**
	 * Each constructor stores the context before calling init, because init calls getString on
	 * mContext straight away.
	 */
	public MenuView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	/**
	 * Replaces the icon and label of the single row in the login group (group 0, row 0), for
	 * example to show a signed-in user's name in place of the login text.
	 */
	public void setAccount(int resId, String name) {
		mGroups.get(0).getMenuItems(0).setThumb(resId);
		mGroups.get(0).getMenuItems(0).setContent(name);
	}
	
	/**
	 * Same as the other overload, but the thumbnail comes from the setThumb overload that takes a
	 * Context instead of a drawable id.
	 */
	public void setAccount(String name) {
		mGroups.get(0).getMenuItems(0).setThumb(mContext);
		mGroups.get(0).getMenuItems(0).setContent(name);
	}
	
	/**
	 * Passes the value straight to group 3, so callers should use View.VISIBLE, View.INVISIBLE or
	 * View.GONE; showNCTView and hideNCTView are shortcuts for two of these.
	 */
	public void setNhacCuaTui(int visibility) {
		mGroups.get(3).setVisibility(visibility);
	}
	
	/**
	 * Must be called before a tap on the login row or on the first row of group 3, since both
	 * listeners dereference this field.
	 */
	public void setApplication(NCTApplication application) {
		this.mApplication = application;
	}
	
	/**
	 * Every group is built the same way: fill a list of MenuObject values (icon, label, normal and
	 * pressed backgrounds), pass it to the GroupView with a listener, then add the group to
	 * mGroups and to the layout.
	 */
	private void init() {
		// Vertical orientation stacks the groups top to bottom in the order addView is called
		// below.
		setOrientation(VERTICAL);
		mGroups = new ArrayList<GroupView>();
		
		// Group login
		GroupView login = new GroupView(mContext);
		ArrayList<MenuObject> tmpList = new ArrayList<MenuObject>();
		MenuObject loginObj = new MenuObject();
		loginObj.thumb = R.drawable.ic_login;
		loginObj.content = mContext.getString(R.string.login);
		loginObj.normalBackground = R.drawable.each_menu_item_bg;
		loginObj.pressedBackground = R.drawable.list_press;
		tmpList.add(loginObj);
		// The login group is the only one built without a title row, and it holds exactly one
		// item.
		login.addGroupNoTitle(1, tmpList, new MenuItem.OnClickedListener() {
			
			@Override
			public void onItemClicked(int itemID) {
				// TextUtils.isEmpty is true for both null and "", so a user value that is missing
				// or blank leads to the login screen, while any stored value goes to
				// listenNhacCuaTui.
				if (!TextUtils.isEmpty(mApplication.mUser)) {
					Utils.listenNhacCuaTui(mContext, mApplication);
				} else {
					Intent intent = new Intent(mContext, LoginFragment.class);
					// FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of the target
					// activity to the front of the task instead of stacking a new copy; every
					// screen this menu opens uses the same flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
				}
			}
		});
		// Adding to mGroups and to the layout together keeps the list index equal to the on-screen
		// position; this group becomes index 0.
		mGroups.add(login);
		addView(login);
		
		// Group music kind
		GroupView musicKind = new GroupView(mContext);
		ArrayList<MenuObject> musicKindList = new ArrayList<MenuObject>();
		MenuObject homeObj = new MenuObject();
		homeObj.thumb = R.drawable.ic_home;
		homeObj.content = mContext.getString(R.string.home);
		homeObj.normalBackground = R.drawable.each_menu_item_bg;
		homeObj.pressedBackground = R.drawable.list_press;
		musicKindList.add(homeObj);
		
		MenuObject songObj = new MenuObject();
		songObj.thumb = R.drawable.ic_music;
		songObj.content = mContext.getString(R.string.songs);
		songObj.normalBackground = R.drawable.each_menu_item_bg;
		songObj.pressedBackground = R.drawable.list_press;
		musicKindList.add(songObj);
		
		MenuObject playlistsObj = new MenuObject();
		playlistsObj.thumb = R.drawable.ic_playlist;
		playlistsObj.content = mContext.getString(R.string.playlist);
		playlistsObj.normalBackground = R.drawable.each_menu_item_bg;
		playlistsObj.pressedBackground = R.drawable.list_press;
		musicKindList.add(playlistsObj);
		
		MenuObject videoObj = new MenuObject();
		videoObj.thumb = R.drawable.ic_movie;
		videoObj.content = mContext.getString(R.string.video);
		videoObj.normalBackground = R.drawable.each_menu_item_bg;
		videoObj.pressedBackground = R.drawable.list_press;
		musicKindList.add(videoObj);
		
		// Titled group with four rows; it becomes mGroups index 1.
		musicKind.addGroup(2, mContext.getString(R.string.music_kind), R.drawable.menu_title_background, musicKindList, new MenuItem.OnClickedListener() {
			
			@Override
			public void onItemClicked(int itemID) {
				// The cases follow the order rows were added to musicKindList: 0 home, 1 songs, 2
				// playlists, 3 video; any other id does nothing.
				switch (itemID) {
				case 0:
					Intent mainfragment = new Intent(mContext, MainActivity.class);
					mainfragment.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(mainfragment);
					break;
				case 1:
					Intent typesongfragment = new Intent(mContext, TypeSongFragment.class);
					typesongfragment.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(typesongfragment);
					break;
					
				case 2:
					Intent typeplaylistfragment = new Intent(mContext, TypePlaylistFragment.class);
					typeplaylistfragment.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(typeplaylistfragment);
					break;
					
				// Row 3 is the video row and opens TypeVideoFragment.
				case 3:
					Intent appsscreenshotfragment = new Intent(mContext, TypeVideoFragment.class);
					appsscreenshotfragment.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(appsscreenshotfragment);
					break;

				default:
					break;
				}
			}
		});
		mGroups.add(musicKind);
		addView(musicKind);
		
		// Group top 20
		GroupView top20 = new GroupView(mContext);
		ArrayList<MenuObject> top20List = new ArrayList<MenuObject>();
		
		MenuObject topvnObj = new MenuObject();
		topvnObj.thumb = R.drawable.ic_vn;
		topvnObj.content = mContext.getString(R.string.topvn);
		topvnObj.normalBackground = R.drawable.each_menu_item_bg;
		topvnObj.pressedBackground = R.drawable.list_press;
		top20List.add(topvnObj);
		
		MenuObject topaumyObj = new MenuObject();
		topaumyObj.thumb = R.drawable.ic_aumy;
		topaumyObj.content = mContext.getString(R.string.topaumy);
		topaumyObj.normalBackground = R.drawable.each_menu_item_bg;
		topaumyObj.pressedBackground = R.drawable.list_press;
		top20List.add(topaumyObj);
		
		MenuObject tophqObj = new MenuObject();
		tophqObj.thumb = R.drawable.ic_hq;
		tophqObj.content = mContext.getString(R.string.tophq);
		tophqObj.normalBackground = R.drawable.each_menu_item_bg;
		tophqObj.pressedBackground = R.drawable.list_press;
		top20List.add(tophqObj);
		
		// Three-row top 20 group, stored at mGroups index 2; the if chain below follows the row
		// order Vietnam, Au My, Han Quoc.
		top20.addGroup(2, mContext.getString(R.string.top20), R.drawable.menu_title_background, top20List, new MenuItem.OnClickedListener() {
			
			@Override
			public void onItemClicked(int itemID) {
				// An id outside 0 to 2 matches none of the branches and is ignored.
				if (itemID == 0) {
					Intent intent = new Intent(mContext, Top20VNFragment.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
				} else if (itemID == 1) {
					Intent intent = new Intent(mContext, Top20AuMyFragment.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
				} else if (itemID == 2) {
					Intent intent = new Intent(mContext, Top20HanQuocFragment.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(intent);
				}
			}
		});
		mGroups.add(top20);
		addView(top20);
		
		// Group nctmusic
		GroupView nctmusic = new GroupView(mContext);
		ArrayList<MenuObject> nctList = new ArrayList<MenuObject>();
		
		
		MenuObject nhaccuatuiObj = new MenuObject();
		nhaccuatuiObj.thumb = R.drawable.ic_nhaccuatui;
		nhaccuatuiObj.content = mContext.getString(R.string.nghenhaccuatui);
		nhaccuatuiObj.normalBackground = R.drawable.each_menu_item_bg;
		nhaccuatuiObj.pressedBackground = R.drawable.list_press;
		nctList.add(nhaccuatuiObj);
		
		MenuObject mysongObj = new MenuObject();
		mysongObj.thumb = R.drawable.ic_music;
		mysongObj.content = mContext.getString(R.string.mysong);
		mysongObj.normalBackground = R.drawable.each_menu_item_bg;
		mysongObj.pressedBackground = R.drawable.list_press;
		nctList.add(mysongObj);
		
		MenuObject myplaylistObj = new MenuObject();
		myplaylistObj.thumb = R.drawable.ic_playlist;
		myplaylistObj.content = mContext.getString(R.string.myplaylist);
		myplaylistObj.normalBackground = R.drawable.each_menu_item_bg;
		myplaylistObj.pressedBackground = R.drawable.list_press;
		nctList.add(myplaylistObj);
		
		MenuObject myplaylistlikedObj = new MenuObject();
		myplaylistlikedObj.thumb = R.drawable.ic_love;
		myplaylistlikedObj.content = mContext.getString(R.string.songlike);
		myplaylistlikedObj.normalBackground = R.drawable.each_menu_item_bg;
		myplaylistlikedObj.pressedBackground = R.drawable.list_press;
		nctList.add(myplaylistlikedObj);
		
		// The user's own music group; it is stored at index 3, which is the group that
		// setNhacCuaTui, showNCTView and hideNCTView toggle.
		nctmusic.addGroup(2, mContext.getString(R.string.nhaccuatui), R.drawable.menu_title_background, nctList, new MenuItem.OnClickedListener() {
			
			@Override
			public void onItemClicked(int itemID) {
				switch (itemID) {
				// Row 0 calls listenNhacCuaTui with no user check, unlike the login row, so it
				// also needs setApplication to have been called first.
				case 0:
					Utils.listenNhacCuaTui(mContext, mApplication);
					break;
				case 1:
					Intent mysong = new Intent(mContext, MySongs.class);
					mysong.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(mysong);
					break;

				case 2:
					Intent myplaylist = new Intent(mContext, MyPlaylists.class);
					myplaylist.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(myplaylist);
					break;
					
				case 3:
					Intent myplaylistliked = new Intent(mContext, TuiThichActivity.class);
					myplaylistliked.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mContext.startActivity(myplaylistliked);
					break;

				default:
					break;
				}
			}
		});
		mGroups.add(nctmusic);
		addView(nctmusic);
		
		// Last group, holding downloads, history, settings and info; it is stored at index 4 and
		// no method here refers to that index.
		GroupView more = new GroupView(mContext);
		ArrayList<MenuObject> moreList = new ArrayList<MenuObject>();
		
		MenuObject downloadObj = new MenuObject();
		downloadObj.thumb = R.drawable.ic_download;
		downloadObj.content = mContext.getString(R.string.downloadedsong);
		downloadObj.normalBackground = R.drawable.each_menu_item_bg;
		downloadObj.pressedBackground = R.drawable.list_press;
		moreList.add(downloadObj);
		
		MenuObject historyObj = new MenuObject();
		historyObj.thumb = R.drawable.icon_lichsu;
		historyObj.content = mContext.getString(R.string.history);
		historyObj.normalBackground = R.drawable.each_menu_item_bg;
		historyObj.pressedBackground = R.drawable.list_press;
		moreList.add(historyObj);
		
		MenuObject settingObj = new MenuObject();
		settingObj.thumb = R.drawable.ic_setup;
		settingObj.content = mContext.getString(R.string.setup);
		settingObj.normalBackground = R.drawable.each_menu_item_bg;
		settingObj.pressedBackground = R.drawable.list_press;
		moreList.add(settingObj);
		
		MenuObject infoObj = new MenuObject();
		infoObj.thumb = R.drawable.ic_info;
		infoObj.content = mContext.getString(R.string.info);
		infoObj.normalBackground = R.drawable.each_menu_item_bg;
		infoObj.pressedBackground = R.drawable.list_press;
		moreList.add(infoObj);
		
		// This addGroup call uses the same settings as the other titled groups; only its title,
		// rows and listener differ.
		more.addGroup(2, mContext.getString(R.string.more), R.drawable.menu_title_background, moreList,
				new MenuItem.OnClickedListener() {
					
					@Override
					public void onItemClicked(int itemID) {
						// Ids 0 to 3 follow the order of moreList: downloads, history, settings,
						// info; other ids do nothing.
						if (itemID == 0) {
							Intent download = new Intent(mContext, DownloadActivity.class);
							download.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							mContext.startActivity(download);
						} else if (itemID == 1) {
							Intent download = new Intent(mContext, HistoryActivity.class);
							download.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							mContext.startActivity(download);
						} else if (itemID == 2) {
							Intent setup = new Intent(mContext, SettingsFragment.class);
							setup.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							mContext.startActivity(setup);
						} else if (itemID == 3) {
							Intent setup = new Intent(mContext, InfoFragment.class);
							setup.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							mContext.startActivity(setup);
						}
					}
				});
		// mGroups now holds five entries, indexes 0 to 4, matching the five child views of this
		// layout.
		mGroups.add(more);
		addView(more);
	}
	
	/**
	 * Makes group 3 visible again after hideNCTView.
	 */
	public void showNCTView() {
		mGroups.get(3).setVisibility(View.VISIBLE);
	}
	
	/**
	 * GONE rather than INVISIBLE removes group 3 from layout, so the more group moves up to fill
	 * its space.
	 */
	public void hideNCTView() {
		mGroups.get(3).setVisibility(View.GONE);
	}
	
}
