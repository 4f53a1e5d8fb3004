/*
 * Lays out playlists two per row for TopicDetailRecyclerView, with a padding row at the end and,
 * once there are five playlist rows, an ad row at position 5. getItemCount derives the row count
 * from the item count, and getItemViewType maps each position to type 2, 3 or 4.
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder turns a position back
 * into a row index and fills the row's left and right halves. Clicks on either half open the
 * playlist or post a play event through the four listener classes.
 */
package com.cyrarex.recycleviewui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.cyrarex.ads.AdAdapter;
import com.cyrarex.ads.AdViewHolder;
import com.cyrarex.ads.AlbumViewHolder;
import com.cyrarex.ads.EmptyViewHolder;
import com.cyrarex.ads.Loadable;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistAdapter extends AdAdapter<PlaylistObject>{

	public PlaylistAdapter(Context context, Loadable loadable) {
		super(context, loadable);
	}
	
	@Override
	public int getItemCount() {
		int count = 0;
		if (items != null) {
			int numberOfItems = items.size();
			if (numberOfItems > 0) {
				// two playlists per row, plus the bottom padding
				count = (numberOfItems / 2) + (numberOfItems % 2) + 1;
				// an ad row once there are at least five playlist rows
				if (count >= 6) {
					// Example: 9 items give 4 + 1 + 1 = 6, so 7 rows in all: playlist rows at
					// positions 0 to 4, the ad at 5, padding at 6. 8 items give 5 rows, so no
					// position 5 exists and no ad is shown.
					count += 1; 
				}
			}
		}
		
		return count;
	}
	
	@Override
	public int getItemViewType(int position) {
		// 2: bottom padding, 3: ad, 4: playlist row
		int type = 0; 
    	// The last position is tested first. Once the ad row exists the count is at least 7, so
    	// position 5 is never the padding row. Type 0 is never returned.
    	if (position == (getItemCount() - 1)) {
    		type = 2;
    	} else if (position == 5){
    		type = 3;
    	} else {
    		type = 4;
    	}
    	
    	return type;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder vh = null; 
        
		if (viewType == 4) {
			// create a new view
			View v = LayoutInflater.from(context).inflate(R.layout.playlist_item, parent, false);

			vh = new AlbumViewHolder(v);
		} else if (viewType == 2){
			View v = LayoutInflater.from(context).inflate(R.layout.padding_bottom_layout, parent, false);
			vh = new EmptyViewHolder(v);
		} else {
			View v = LayoutInflater.from(context).inflate(R.layout.ad_middle_layout, parent, false);
			vh = new AdViewHolder(v);
		}
		
		return vh;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		if (holder.getItemViewType() == 4) {
			
			// skip the ad row
			if (position > 5) {
				// This turns the adapter position into a row index. Position 7 becomes row 6
				// (items 12 and 13), and position 4 stays row 4 (items 8 and 9).
				position = position - 1;
			}
			
			AlbumViewHolder hoder = (AlbumViewHolder) holder;
			// For any row index below ceil(n/2), 2*row is below n, so this holds for every
			// playlist row that getItemCount produces.
			if (items.size() > (position * 2)) {
				PlaylistObject playListObj = items.get(position * 2);

				if (playListObj != null) {
					hoder.singerText.setText(playListObj.singerName);
					hoder.titleText.setText(playListObj.playlistTitle);
					hoder.viewCountText.setText(TrackingUtils.formatCount(playListObj.listened));
					// String.replace rewrites every ".jpg", for example "a.jpg" to "a_300.jpg". A
					// URL without ".jpg" is unchanged.
					String imageURL = playListObj.playlistImage.replace(".jpg", "_300.jpg");
					Glide.with(context).load(imageURL).placeholder(R.drawable.default_playlist).into(hoder.imageView);
					hoder.topicBgView.setOnClickListener(new PlaylistAdapterOpenListener(this, playListObj));
					hoder.playImageView.setOnClickListener(new PlaylistAdapterPostListener(this, playListObj));
					hoder.itemLayout.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the slot's space, so the row keeps its two-column shape.
					hoder.itemLayout.setVisibility(View.INVISIBLE);
				}
			}
			
			// With an odd item count the last row has no right item. With 9 items, row 4 holds
			// item 8 only, because 9 is not above 9.
			if (items.size() > (position * 2 + 1)) {
				
				PlaylistObject playListObj = items.get(position * 2 + 1);

				if (playListObj != null) {
					hoder.singerText1.setText(playListObj.singerName);
					hoder.titleText1.setText(playListObj.playlistTitle);
					hoder.viewCountText1.setText(TrackingUtils.formatCount(playListObj.listened));
					String imageURL = playListObj.playlistImage.replace(".jpg", "_300.jpg");
					Glide.with(context).load(imageURL).placeholder(R.drawable.default_playlist).into(hoder.imageView1);
					hoder.topicBgView1.setOnClickListener(new PlaylistAdapterSecondOpenListener(this, playListObj));
					hoder.playImageView1.setOnClickListener(new PlaylistAdapterSecondPostListener(this, playListObj));
					hoder.itemLayout1.setVisibility(View.VISIBLE);
				} else {
					hoder.itemLayout1.setVisibility(View.INVISIBLE);
				}
			} else {
				// The right slot is hidden explicitly because a holder recycled from a full row
				// would still show its old content.
				hoder.itemLayout1.setVisibility(View.INVISIBLE);
			}
		} else if (holder.getItemViewType() == 3) {
			AdViewHolder adHolder = (AdViewHolder) holder;
			// 1: Facebook native ad, otherwise a banner view
			if (adType == 1) {
				NativeAdViewAttributes attributes = new NativeAdViewAttributes();
				NativeAdView.Type type = NativeAdView.Type.HEIGHT_300;
				if (nativeAd != null) {
					View adView = NativeAdView.render(context, nativeAd, type, attributes);
					// The layout is emptied before adding so that rebinding never stacks a second
					// ad view in the same holder.
					adHolder.adLayout.removeAllViews();
					adHolder.adLayout.addView(adView);
				} else {
					adHolder.adLayout.removeAllViews();
				}
			} else {
				if (bannerView != null) {
					adHolder.adLayout.removeAllViews();
					adHolder.adLayout.addView(bannerView);
				} else {
					adHolder.adLayout.removeAllViews();
				}
			}
		}
	}
}
