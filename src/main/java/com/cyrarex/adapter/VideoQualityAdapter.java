/*
 * Lists stream quality choices for a video. The host passes the chosen position to
 * setSelectedIndex, which redraws the list. Each row shows the stream's type as its title, with
 * the selection icon only on the selected row and a check icon on streams flagged isCheckVip.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarex.model.StreamURLObject;

import vn.cyrarex.nhaccuatui.R;

public final class VideoQualityAdapter extends BaseListAdapter<StreamURLObject> {
    /**
     * -1 means no row is selected, so no selection icon shows.
     */
    private int selectedIndex = -1;

    public VideoQualityAdapter(Context context) {
        super(context);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Flagged streams get id -1 and others their position; getView reads this back. For items
        // [a, b] with only b flagged, the ids are 0 and -1, and only b's check icon shows.
        return items.get(i).isCheckVip ? -1 : i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoQualityViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_quality, parent, false);
            viewHolder = new VideoQualityViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.img_pu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoQualityViewHolder) convertView.getTag();
        }

        StreamURLObject item = getItem(position);
        if (item != null) {
            viewHolder.titleView.setText(item.type);

            if (position == selectedIndex) {
                // INVISIBLE rather than GONE keeps the icon's space, so titles line up across
                // rows.
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iconView.setVisibility(View.INVISIBLE);
            }

            if (getItemId(position) == -1) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
