/*
 * Shows one topic per row, with a top row for the header ad, a padding row and an ad row. The bind
 * step assumes the same positions as PlaylistHeaderAdapter: the top row at 0 and the ad at 5.
 * onCreateViewHolder picks a layout by view type, and onBindViewHolder maps a position straight to
 * one TopicObject, whose tap opens the topic detail screen through TopicItemClickListener.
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
import com.cyrarex.ads.AdsViewHolder;
import com.cyrarex.ads.EmptyViewHolder;
import com.cyrarex.ads.Loadable;
import com.cyrarex.ads.TopicViewHolder;
import com.cyrarex.model.TopicObject;

import vn.cyrarex.nhaccuatui.R;

public final class TopicAdapter extends AdAdapter<TopicObject>{
	

	public TopicAdapter(Context context, Loadable loadable) {
		super(context, loadable);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Any type other than 4, 1 and 2 gets the ad layout.
		RecyclerView.ViewHolder vh = null; 
        
		// 1: top bar, 2: bottom padding, 4: topic item, otherwise ad
		if (viewType == 4) {
			// create a new view
			View v = LayoutInflater.from(context).inflate(R.layout.topic_fragment_item, parent, false);

			vh = new TopicViewHolder(v);
		} else if (viewType == 1){
			View v = LayoutInflater.from(context).inflate(R.layout.topic_header_layout, parent, false);
			vh = new AdsViewHolder(v);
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
			AdsViewHolder topHolder = (AdsViewHolder) holder;
			// Without a header ad the layout keeps whatever it already held.
			if (headerAdView != null) {
				topHolder.adsLayout.removeAllViews();
				topHolder.adsLayout.addView(headerAdView);
			}
		} else if (holder.getItemViewType() == 4) {
			
			// skip the top bar and, past it, the ad row
			if (position > 5) {
				// Example: position 3 shows item 2, position 6 shows item 4, and position 7 shows
				// item 5, because the top row, and from position 6 on the ad row, come before
				// them.
				position = position - 2;
			} else {
				position = position - 1;
			}
			
			// There is no bounds check here, so the mapped index must name an existing item.
			TopicObject topicObj = items.get(position);

			TopicViewHolder hoder = (TopicViewHolder) holder;
			hoder.titleText.setText(topicObj.title);

			// The placeholder stays in place until the thumbnail loads.
			Glide.with(context).load(topicObj.thumb).placeholder(R.drawable.default_topic).into(hoder.imageView);
			hoder.topicBgView.setOnClickListener(new TopicItemClickListener(this, topicObj));
			
		} else if (holder.getItemViewType() == 3) {
			AdViewHolder adHolder = (AdViewHolder) holder;
			// 1: Facebook native ad, otherwise a banner view
			if (adType == 1) {
				NativeAdViewAttributes attributes = new NativeAdViewAttributes();
				NativeAdView.Type type = NativeAdView.Type.HEIGHT_300;
				if (nativeAd != null) {
					View adView = NativeAdView.render(context, nativeAd, type, attributes);
					// The layout is emptied first so that rebinding never adds a second ad view.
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
