/*
 * Feeds a ListView with timed lyric lines. setLyrics supplies the list, getView draws each line,
 * and setCurrentPosition picks the highlighted line and redraws. getLyricTime returns a line's ms
 * value, so a caller can map a row to a playback time.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyrarex.model.MovingLyric;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class LyricAdapter extends BaseAdapter implements ListAdapter {

	/**
	 * Index of the highlighted line; -1 is a special value that draws every line in the highlight
	 * colour without bold.
	 */
	private int currentPosition = 0;
	private LayoutInflater inflater;
	private ArrayList<MovingLyric> lyrics;
	private Context context;

	public LyricAdapter(Context context) {

		if (this.inflater == null)
			this.inflater = LayoutInflater.from(context);
		this.context = context;

	}

	/**
	 * Empties the list in place, which also empties the caller's list, since setLyrics keeps the
	 * reference; no redraw is requested here.
	 */
	public final void clear() {
		if (this.lyrics != null) {
			this.lyrics.clear();
		}
	}

	public final void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
		notifyDataSetChanged();
	}

	public final void setLyrics(ArrayList<MovingLyric> lyrics) {
		this.lyrics = lyrics;
	}

	public final int getLyricTime(final int position) {
		// Out-of-range positions give 0 instead of throwing; e.g. with 5 lines, position 7 returns
		// 0. lyrics must already be set.
		return position < lyrics.size() ? lyrics.get(position).ms : 0;
	}

	@Override
	public final int getCount() {
		return this.lyrics != null ? this.lyrics.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return this.lyrics.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LyricViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.playing_fragment_lyrics_item, parent, false);
			holder = new LyricViewHolder();
			holder.lyricText = (TextView) convertView.findViewById(R.id.playing_fragment_lyrics_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (LyricViewHolder) convertView.getTag();
		}
		// Skips binding when the list has shrunk below this position; such a row keeps its
		// recycled text.
		if (position < this.lyrics.size()) {
			MovingLyric lyric = lyrics.get(position);
			holder.lyricText.setText(lyric.lyric);
			// The current line gets the highlight colour in bold, and -1 gives every line the
			// highlight colour in normal weight. All other lines get the textlyric colour. The
			// typeface is set on every bind because a recycled row may still be bold.
			if ((currentPosition == position) || (currentPosition == -1)) {				
				holder.lyricText.setTextColor(context.getResources().getColor(R.color.lyric_color));
				if(currentPosition == position) {
					holder.lyricText.setTypeface(null, Typeface.BOLD);
				} else if(currentPosition == -1) {
					holder.lyricText.setTypeface(null, Typeface.NORMAL);
				}
			} else {
				holder.lyricText.setTextColor(context.getResources().getColor(R.color.textlyric));
				holder.lyricText.setTypeface(null, Typeface.NORMAL);				
			}
		}

		return convertView;
	}

}
