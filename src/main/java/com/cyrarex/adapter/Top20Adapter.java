/*
 * Shows a fixed three-row summary of a Top20Object: row 0 for songs, row 1 for playlists and row 2
 * for videos. Each row has a header image, a title string and up to four entry titles. The data
 * comes from the public top20 field, which callers assign directly. The count is three once it is
 * set and zero before. Taps on a row and on its image go to BxhItemClickListener and
 * BxhActionClickListener with the row position.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.Top20Object;

import vn.cyrarex.nhaccuatui.R;

public final class Top20Adapter extends BaseAdapter implements ListAdapter {
	
	/**
	 * Assigned directly by callers; nothing in this class calls notifyDataSetChanged, so the list
	 * must be refreshed after assigning it.
	 */
	public Top20Object top20;
	Context context;
	int selectedType = 0;
	String[] tabNumbers = {"1", "2", "3"};
	private LayoutInflater inflater;
	
	public Top20Adapter(Context context){
		this.context = context;
		if(this.inflater == null){
			this.inflater = LayoutInflater.from(context);
		}
	}
	
	public void setSelectedType(int type){
		this.selectedType = type;
	}

	@Override
	public int getCount() {
		// Always three rows once data exists, however many entries each category holds.
		return top20 != null ? 3 : 0;
	}

	@Override
	public Object getItem(int index) {
		// getItem returns null and getItemId returns 0 for every row, so rows are known only by
		// their position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Top20ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.top20_fragment_item, parent, false);
			
			holder = new Top20ViewHolder();
			
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.top20_fragment_item_linear);
			holder.titleView = (TextView) convertView.findViewById(R.id.ranklist_item_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.top20_fragment_item_image1);
			holder.top1View = (TextView) convertView.findViewById(R.id.top20_fragment_item_top1);
			holder.top2View = (TextView) convertView.findViewById(R.id.top20_fragment_item_top2);
			holder.top3View = (TextView) convertView.findViewById(R.id.top20_fragment_item_top3);
			holder.top4View = (TextView) convertView.findViewById(R.id.top20_fragment_item_top4);
			convertView.setTag(holder);
		}else{
			holder = (Top20ViewHolder) convertView.getTag();
		}
		
		if(top20 != null){
			// Each branch binds only when its array is non-null and has at least one entry;
			// otherwise it leaves the image and texts of the recycled view as they were.
			if(position == 0){
				if(top20 != null && top20.SongItems != null){
					// The nested checks write only the top views that have entries: with 2 songs,
					// top1 and top2 get titles, and top3 and top4 are not written.
					int childSize = top20.SongItems.length;
					if(childSize > 0){
						// Each category has its own header image field: ImageSong here,
						// ImagePlaylist and ImageVideo below.
						Glide.with(context).load(top20.ImageSong).placeholder(R.drawable.default_playlist_small).into(holder.imageView);
						holder.titleView.setText(R.string.baihat);
						holder.top1View.setText(top20.SongItems[0].RefTitle);
						if(childSize > 1){
							holder.top2View.setText(top20.SongItems[1].RefTitle);
							if(childSize > 2){
								holder.top3View.setText(top20.SongItems[2].RefTitle);
								if(childSize > 3){
									holder.top4View.setText(top20.SongItems[3].RefTitle);
								}
							}
						}
					}
				}
			}else if(position == 1){
				if(top20 != null && top20.PlaylistItems != null){
					int childSize = top20.PlaylistItems.length;
					if(childSize > 0){
						Glide.with(context).load(top20.ImagePlaylist).placeholder(R.drawable.default_playlist_small).into(holder.imageView);
						holder.titleView.setText(R.string.album);
						holder.top1View.setText(top20.PlaylistItems[0].RefTitle);
						if(childSize > 1){
							holder.top2View.setText(top20.PlaylistItems[1].RefTitle);
							if(childSize > 2){
								holder.top3View.setText(top20.PlaylistItems[2].RefTitle);
								if(childSize > 3){
									holder.top4View.setText(top20.PlaylistItems[3].RefTitle);
								}
							}
						}
					}
				}
			}else if(position == 2){
				if(top20 != null && top20.VideoItems != null){
					int childSize = top20.VideoItems.length;
					if(childSize > 0){
						Glide.with(context).load(top20.ImageVideo).placeholder(R.drawable.default_playlist_small).into(holder.imageView);
						holder.titleView.setText(R.string.video);
						holder.top1View.setText(top20.VideoItems[0].RefTitle);
						if(childSize > 1){
							holder.top2View.setText(top20.VideoItems[1].RefTitle);
							if(childSize > 2){
								holder.top3View.setText(top20.VideoItems[2].RefTitle);
								if(childSize > 3){
									holder.top4View.setText(top20.VideoItems[3].RefTitle);
								}
							}
						}
					}
				}
			}
		}
		
		// Attached on every bind, outside the data checks, and carrying only the row position.
		holder.rowLayout.setOnClickListener(new BxhItemClickListener(Top20Adapter.this, position));
		
		holder.imageView.setOnClickListener(new BxhActionClickListener(Top20Adapter.this, position));
		
		return convertView;
	}
}
