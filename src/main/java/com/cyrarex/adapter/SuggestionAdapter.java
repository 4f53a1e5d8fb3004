/*
 * Renders search suggestions; each row shows an icon and a text chosen by the suggestion's Type.
 * The rows come from the adapter's own suggestions list, not from ArrayAdapter's storage:
 * getCount, getItem and getItemId are overridden to read it. The superclass is built with resource
 * 0, and the resource argument is not used. setListData replaces the contents but does not call
 * notifyDataSetChanged, so callers must refresh after it.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.model.SuggestionObject;

import java.util.ArrayList;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public final class SuggestionAdapter extends ArrayAdapter {
	
	private ArrayList<SuggestionObject> suggestions;
	
	private LayoutInflater inflater;

	public SuggestionAdapter(Context context, int resource) {
		super(context, 0);
		
		if(this.inflater == null){
			this.inflater = LayoutInflater.from(context);
		}
		
		suggestions = new ArrayList<SuggestionObject>();
	}
	
	public void setListData(ArrayList<SuggestionObject> suggestions){
		Logger.debug("setListData");
		if(this.suggestions != null){
			this.suggestions.clear();
		}
		// Copies the given items into the adapter's own list; a null argument throws
		// NullPointerException.
		this.suggestions.addAll(suggestions);
	}

	@Override
	public int getCount() {
		return suggestions != null ? suggestions.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return suggestions.get(index);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is used as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SuggestionViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.suggestion_search_item, parent, false);
			
			holder = new SuggestionViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.auto_complete_textview_item_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img);
			
			convertView.setTag(holder);
		}else{
			holder = (SuggestionViewHolder) convertView.getTag();
		}
		
		// An empty list leaves the recycled row as it was.
		if(suggestions != null && suggestions.size() > 0){
			SuggestionObject suggestion = suggestions.get(position);
			
			// Matching is exact and case-sensitive. PLAYLIST, SONG and VIDEO show "Name -
			// Singers", e.g. "X - Y", and ARTIST shows only the name. Any other type leaves the
			// icon and text from the row's earlier bind.
			if(suggestion.Type.equals("PLAYLIST")){
				holder.iconView.setImageResource(R.drawable.ic_album);
				holder.titleView.setText(suggestion.Name + " - " + suggestion.Singers);
			}else if(suggestion.Type.equals("ARTIST")){
				holder.iconView.setImageResource(R.drawable.ic_artist);
				holder.titleView.setText(suggestion.Name);
			}else if(suggestion.Type.equals("SONG")){
				holder.iconView.setImageResource(R.drawable.ic_mymusic);
				holder.titleView.setText(suggestion.Name + " - " + suggestion.Singers);
			}else if(suggestion.Type.equals("VIDEO")){
				holder.iconView.setImageResource(R.drawable.ic_video);
				holder.titleView.setText(suggestion.Name + " - " + suggestion.Singers);
			}
		}
		return convertView;
	}
}
