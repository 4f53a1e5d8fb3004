package com.cyrarex.logging;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Debug viewer of the messages Logger keeps in LogStore, one line each, filtered by the store's
 * level and tag. The menu offers both choices. Nothing in the app opens it.
 */
public class LogActivity extends ListActivity {

	/**
	 * Nothing implements or calls it; only EmptyCallbackRunnable names the type.
	 */
	interface Callback {
	}

	private static final int[] LEVELS = { Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };
	private static final String[] LEVEL_NAMES = { "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR" };

	/**
	 * The item checked in the open choice dialog; the choice listeners read it.
	 */
	int selectedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refresh();
	}

	/**
	 * Lists the kept entries at or above the store's level and, when it has one, of its tag.
	 */
	final void refresh() {
		ArrayList<String> lines = new ArrayList<String>();
		String tag = LogStore.getTag();
		for (LogEntry entry : LogStore.getEntries()) {
			if (entry.level >= LogStore.getLevel() && (tag == null || tag.equals(entry.tag))) {
				lines.add(entry.tag + ": " + entry.message);
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 0, Menu.NONE, "Level");
		menu.add(Menu.NONE, 1, Menu.NONE, "Tag");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			showLevelDialog();
		} else {
			showTagDialog();
		}
		return true;
	}

	private void showLevelDialog() {
		selectedIndex = 0;
		for (int i = 0; i < LEVELS.length; i++) {
			if (LEVELS[i] == LogStore.getLevel()) {
				selectedIndex = i;
			}
		}
		new AlertDialog.Builder(this).setTitle("Level")
				.setSingleChoiceItems(LEVEL_NAMES, selectedIndex, new ItemIndexListener(this))
				.setPositiveButton(android.R.string.ok, new LevelChoiceListener(this, LEVELS, false))
				.setNegativeButton(android.R.string.cancel, new CloseDialogListener(this, false))
				.show();
	}

	/**
	 * Item 0 stands for every tag.
	 */
	private void showTagDialog() {
		ArrayList<String> tagList = LogStore.getTags();
		tagList.add(0, "*");
		String[] tags = tagList.toArray(new String[tagList.size()]);
		selectedIndex = Math.max(0, tagList.indexOf(LogStore.getTag()));
		new AlertDialog.Builder(this).setTitle("Tag")
				.setSingleChoiceItems(tags, selectedIndex, new SelectionIndexListener(this))
				.setPositiveButton(android.R.string.ok, new TagChoiceListener(this, tags, false))
				.setNegativeButton(android.R.string.cancel, new ExitDialogListener(this, false))
				.show();
	}
}
