/*
 * Lays out the genre playlist screen: a top bar at position 0 with a genre button and a header ad,
 * playlists two per row, an ad row at position 5 once there are five playlist rows, and a padding
 * row at the end. getItemCount derives the row count and getItemViewType maps positions to types 1
 * to 4. onCreateViewHolder inflates the matching layout, and onBindViewHolder converts a position
 * into a row index, skipping the top bar and the ad row. Clicks on a playlist half go to the four
 * PlaylistHeader listener classes.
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
import com.cyrarex.ads.TopAdViewHolder;
import com.cyrarex.model.PlaylistObject;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class PlaylistHeaderAdapter extends AdAdapter<PlaylistObject>{

	public PlaylistHeaderAdapter(Context context, Loadable loadable) {
		super(context, loadable);
	}
	
	@Override
	public int getItemCount() {
		int count = 0;
		if (items != null) {
			int numberOfItems = items.size();
			if (numberOfItems > 0) {
				// two playlists per row, plus the top bar and the bottom padding
				count = (numberOfItems / 2) + (numberOfItems % 2) + 2;
				// an ad row once there are at least five playlist rows
				if (count >= 7) {
					// Example: 9 items give 4 + 1 + 2 = 7, so 8 rows: top bar 0, playlist rows 1
					// to 4, ad 5, playlist row 6, padding 7. 8 items give 6 rows and no ad, with
					// padding at position 5.
					count += 1; 
				}
			}
		}
		
		return count;
	}
	
	@Override
	public int getItemViewType(int position) {
		// 1: top bar, 2: bottom padding, 3: ad, 4: playlist row
		int type = 0; 
    	if (position == 0) {
    		type = 1;
    	} else if (position == (getItemCount() - 1)) {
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
		} else if (viewType == 1){
			View v = LayoutInflater.from(context).inflate(R.layout.playlist_fragment_top, parent, false);
			
			vh = new TopAdViewHolder(v);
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
		
		if (holder.getItemViewType() == 1) {
			TopAdViewHolder topHolder = (TopAdViewHolder) holder;
			// The adapter itself handles genre button clicks.
			topHolder.genreButton.setOnClickListener(this);
			topHolder.genreButton.setText(genre);
			// Without a header ad the layout is left as it was, so an ad added earlier stays.
			if (headerAdView != null) {
				topHolder.topBarAdLayout.removeAllViews();
				topHolder.topBarAdLayout.addView(headerAdView);
			}
		} else if (holder.getItemViewType() == 4) {
			
			// skip the top bar and, past it, the ad row
			if (position > 5) {
				// Example: position 3 becomes row 2 (items 4 and 5), position 6 becomes row 4
				// (items 8 and 9), and position 7 becomes row 5.
				position = position - 2;
			} else {
				position = position - 1;
			}
			
			AlbumViewHolder hoder = (AlbumViewHolder) holder;
			// Every playlist row from getItemCount has a row index below ceil(n/2), so the left
			// item always exists.
			if (items.size() > (position * 2)) {
				PlaylistObject playListObj = items.get(position * 2);

				if (playListObj != null) {
					hoder.singerText.setText(playListObj.singerName);
					hoder.titleText.setText(playListObj.playlistTitle);
					hoder.viewCountText.setText(TrackingUtils.formatCount(playListObj.listened));
					// Every ".jpg" becomes "_300.jpg". A URL without ".jpg" keeps its form.
					String imageURL = playListObj.playlistImage.replace(".jpg", "_300.jpg");
					Glide.with(context).load(imageURL).placeholder(R.drawable.default_playlist).into(hoder.imageView);
					hoder.topicBgView.setOnClickListener(new PlaylistHeaderOpenListener(this, playListObj));
					hoder.playImageView.setOnClickListener(new PlaylistHeaderPostListener(this, playListObj));
					hoder.itemLayout.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the slot's space so the row keeps its two-column layout.
					hoder.itemLayout.setVisibility(View.INVISIBLE);
				}
			}
			
			// With an odd item count the last row has no right item. With 9 items, row 4 holds
			// only item 8.
			if (items.size() > (position * 2 + 1)) {
				
				PlaylistObject playListObj = items.get(position * 2 + 1);

				if (playListObj != null) {
					hoder.singerText1.setText(playListObj.singerName);
					hoder.titleText1.setText(playListObj.playlistTitle);
					hoder.viewCountText1.setText(TrackingUtils.formatCount(playListObj.listened));
					String imageURL = playListObj.playlistImage.replace(".jpg", "_300.jpg");
					Glide.with(context).load(imageURL).placeholder(R.drawable.default_playlist).into(hoder.imageView1);
					hoder.topicBgView1.setOnClickListener(new PlaylistHeaderSecondOpenListener(this, playListObj));
					hoder.playImageView1.setOnClickListener(new PlaylistHeaderSecondPostListener(this, playListObj));
					hoder.itemLayout1.setVisibility(View.VISIBLE);
				} else {
					hoder.itemLayout1.setVisibility(View.INVISIBLE);
				}
			} else {
				// This is hidden explicitly because a recycled holder could still show an earlier
				// right-hand playlist.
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
					// The layout is emptied first so that rebinding never adds a second ad view to
					// the same holder.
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
