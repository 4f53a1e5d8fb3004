/*
 * Binds video rows, a header row and ad rows for the video list RecyclerView, on top of AdAdapter,
 * which holds the items, genre text and ad views used here. onCreateViewHolder picks a layout and
 * holder by view type, and onBindViewHolder fills the holder of the same type: 4 is a video, 1 the
 * header with the genre button, 2 bottom padding and 3 a middle ad. Video rows map list positions
 * back to item indexes around the non-video rows.
 */
package com.cyrarex.recycleviewui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.cyrarex.ads.AdAdapter;
import com.cyrarex.ads.AdViewHolder;
import com.cyrarex.ads.EmptyViewHolder;
import com.cyrarex.ads.Loadable;
import com.cyrarex.ads.TopAdViewHolder;
import com.cyrarex.ads.VideoViewHolder;
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.TrackingUtils;

import vn.cyrarex.nhaccuatui.R;

public final class VideoAdapter extends AdAdapter<VideoObject> {
		
	public VideoAdapter(Context context, Loadable loadable) {
		super(context, loadable);
	}

	@Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Any view type other than 4, 1 or 2 gets the middle ad layout, which onBindViewHolder
        // fills for type 3.
        if (viewType == 4) {
        	view = LayoutInflater.from(context).inflate(R.layout.item_video_layout, parent, false);
        	viewHolder = new VideoViewHolder(view);
        } else if (viewType == 1) {
        	view = LayoutInflater.from(context).inflate(R.layout.video_header_layout, parent, false);
        	viewHolder = new TopAdViewHolder(view);        	
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.padding_bottom_layout, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else {
        	view = LayoutInflater.from(context).inflate(R.layout.ad_middle_layout, parent, false);
        	viewHolder = new AdViewHolder(view);        	
        }
        return viewHolder;
    }

	@Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		int viewType = holder.getItemViewType();
		if (viewType == 1) {
			TopAdViewHolder topHolder = (TopAdViewHolder) holder;
			// The adapter itself handles genre button clicks.
			topHolder.genreButton.setOnClickListener(this);
			topHolder.genreButton.setText(genre);
			if (headerAdView != null) {
				// Clearing first keeps the layout to one child when the same header is bound
				// again; addView still needs headerAdView to have no other parent.
				topHolder.topBarAdLayout.removeAllViews();
				topHolder.topBarAdLayout.addView(headerAdView);
			}
		} else if (viewType == 4) {
			// Position 0 is the header, so position 1 reads item 0; past position 5 one more row
			// is skipped, so position 7 reads item 5.
			int realPosition = position - 1;
			if (position > 5) { 
				realPosition -= 1;
			}
			final VideoObject item = items.get(realPosition);
			TextView singerText = ((VideoViewHolder)holder).singerText;
	        singerText.setText(item.singerName);
	        TextView titleText = ((VideoViewHolder)holder).titleText;
	        titleText.setText(item.videoTitle);
	        TextView listenCount = ((VideoViewHolder)holder).listenText;
	        listenCount.setText(TrackingUtils.formatCount(item.listened));
	        TextView timeText = ((VideoViewHolder)holder).timeText;
	        timeText.setText(item.Time);
			// Every .jpg in the URL becomes _536.jpg, so a.jpg loads a_536.jpg; the default image
			// shows until it arrives.
			String url = item.videoImage.replace(".jpg", "_536.jpg");
			Glide.with(context).load(url).placeholder(R.drawable.default_video).into(((VideoViewHolder)holder).imageView);
			((VideoViewHolder)holder).topicBgView.setOnClickListener(new VideoClickListener(this, item));
		} else if (viewType == 3) {
			AdViewHolder adHolder = (AdViewHolder) holder;
			// adType 1 renders the native ad at 300 height, and any other value uses the banner
			// view. With no ad ready the slot is emptied, so a recycled holder shows no stale ad.
			if (adType == 1) {
	        	NativeAdViewAttributes adAttr = new NativeAdViewAttributes();
	        	NativeAdView.Type nativeAdType = NativeAdView.Type.HEIGHT_300; 
				if (nativeAd != null) {
	        		View adView = NativeAdView.render(context, nativeAd, nativeAdType, adAttr);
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
