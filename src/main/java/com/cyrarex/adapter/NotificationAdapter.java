/*
 * Shows a growing list of notification objects. Each row has a Glide-loaded image, a message, a
 * push time and, for VIDEO items only, an extra video marker. Items arrive one at a time through
 * addNotification, which creates the list on first use. getCount reports 0 until then. Adding an
 * item does not notify the list, so the caller decides when rows refresh.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.NotifiObject;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class NotificationAdapter extends BaseAdapter implements ListAdapter {
	private ArrayList<NotifiObject> notifications;
	private LayoutInflater inflater;
	
	private Context context;

	public NotificationAdapter(Context c) {
		context = c;
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Throws NullPointerException if called before any addNotification, because the list is still
	 * null.
	 */
	public final NotifiObject getNotification(int position) {
		return notifications.get(position);
	}

	public final void addNotification(NotifiObject object) {
		if (notifications == null) {
			notifications = new ArrayList<NotifiObject>();
		}
		notifications.add(object);
	}

	@Override
	public final int getCount() {
		return notifications !=null ? notifications.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return getNotification(position);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder holder;
		// Recycled rows reuse the holder stored in the view tag, so findViewById runs only once
		// per inflated view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notification_item, parent, false);
			holder = new NotificationViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.ungdungkhac_item_title);
			holder.image = (ImageView)convertView.findViewById(R.id.ungdungkhac_item_img);
			holder.videoIcon = (ImageView)convertView.findViewById(R.id.video_detail_fragment_listvideo_item_img);
			holder.time = (TextView)convertView.findViewById(R.id.notification_time);
			convertView.setTag(holder);
		} else {
			holder = (NotificationViewHolder)convertView.getTag();
		}
		
		NotifiObject notifObject = notifications.get(position);
		// A null entry leaves a recycled row showing whatever the previous item set on it.
		if (notifObject != null){
			// Key must be non-null, because equals is called on it. Only VIDEO shows videoIcon. An
			// unknown key leaves both visibilities as the recycled row had them.
			if(notifObject.Key.equals("SONG")){
				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
			}else if(notifObject.Key.equals("PLAYLIST")){
				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
			}else if(notifObject.Key.equals("VIDEO")){
				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.VISIBLE);
			}else if(notifObject.Key.equals("ARTIST")){
				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
			}else if(notifObject.Key.equals("LINK")){
				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
			}
			else if(notifObject.Key.equals("APP")){
				holder.image.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
			}
			
			
			// Glide shows default_noti until the image loads. On a recycled row, the new request
			// replaces the earlier one for holder.image.
			Glide.with(context).load(notifObject.Image).placeholder(R.drawable.default_noti).into(holder.image);
			
			holder.title.setText(notifObject.Message);
			holder.time.setText(notifObject.TimePush);
		}
		
		return convertView;
	}
}
