/*
 * Lists other apps, each row showing an icon, name and description. Entries are appended one at a
 * time through addItem, and openLink hands the chosen entry's LinkDown value to AppUtils.openUri.
 * addItem does not request a redraw, so new entries appear only after the caller notifies the
 * list.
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
import com.cyrarex.model.OtherAppObject;
import com.cyrarex.util.AppUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class OtherAppAdapter extends BaseAdapter implements ListAdapter {

	private Context context;
	private ArrayList<OtherAppObject> items;
	private LayoutInflater inflater;

	public OtherAppAdapter(Context context) {
		this.context = context;
		if (this.inflater == null)
			this.inflater = LayoutInflater.from(context);
	}

	/**
	 * items must be set and position in range, or this throws.
	 */
	public final void openLink(int position) {
		AppUtils.openUri(this.context,
				this.items.get(position).LinkDown);
	}

	public final void addItem(OtherAppObject item) {
		// The list is created on the first add, so getCount returns 0 until then.
		if (this.items == null)
			this.items = new ArrayList<>();
		this.items.add(item);
	}

	@Override
	public final int getCount() {
		if (this.items != null)
			return this.items.size();
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the ListView's layout parameters are not applied to
			// the row root.
			convertView = this.inflater.inflate(R.layout.otherapp_item, null);
			OtherAppViewHolder newHolder = new OtherAppViewHolder();
			newHolder.title = ((TextView) convertView
					.findViewById(R.id.ungdungkhac_item_title));
			newHolder.description = ((TextView) convertView
					.findViewById(R.id.ungdungkhac_item_desciption));
			newHolder.icon = ((ImageView) convertView
					.findViewById(R.id.ungdungkhac_item_img));
			convertView.setTag(newHolder);
		}
		// The holder is read from the tag on both paths, including a freshly inflated view.
		OtherAppViewHolder holder = (OtherAppViewHolder) convertView.getTag();
		OtherAppObject item = (OtherAppObject) this.items.get(position);
		// A null entry leaves the recycled row showing its previous content.
		if (item != null) {
			// Glide shows the default playlist drawable until the icon URL loads.
			Glide.with(this.context).load(item.IconURL)
					.placeholder(R.drawable.default_playlist_small)
					.into(holder.icon);

			holder.title.setText(item.AppName);
			holder.description.setText(item.Description);
		}
		return convertView;
	}
}
