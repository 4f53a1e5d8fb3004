/*
 * Binds EventObject items into list rows that show the event's icon loaded through Glide, its
 * title and a "new" badge. Each row also gets an EventClickListener that acts on its event. Row
 * views are recycled through an EventViewHolder kept in the view's tag.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.model.EventObject;

import vn.cyrarex.nhaccuatui.R;

public final class EventAdapter extends BaseListAdapter<EventObject> {
	
	public EventAdapter(Context ctx) {
		super(ctx);
	}
	
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		final EventViewHolder holder;
		// A new row is inflated and its subviews looked up once; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_event, parent, false);
			holder = new EventViewHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.btn_event);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_event_title);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.icon_new);
			convertView.setTag(holder);
		} else {
			holder = (EventViewHolder) convertView.getTag();
		}
		EventObject event = getItem(pos);
        if (event != null) {
        	Glide.with(context).load(event.iconUrl).into(holder.iconView);
        	holder.titleView.setText(event.title);
        	// Only the last row gets the bottom background; with 5 items that is position 4. Both
        	// branches set a background so a recycled row never keeps a stale one.
        	if (pos == getCount() - 1) {
        		holder.layout.setBackgroundResource(R.drawable.bg_list_bottom_bg);
        	} else {
        		holder.layout.setBackgroundResource(R.drawable.local_listview_background_item);
        	}
        	if (event.isNew) {
        		holder.newBadge.setVisibility(View.VISIBLE);
        	} else {
        		holder.newBadge.setVisibility(View.GONE);
        	}
			// A new listener is attached on every bind so that a recycled row acts on its current
			// event.
			holder.layout.setOnClickListener(new EventClickListener(this, event));
        }
		return convertView;
	}
}
