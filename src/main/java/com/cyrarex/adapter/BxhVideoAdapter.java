/*
 * Lists chart videos, showing title, singer, formatted listen count, thumbnail and a zero-padded
 * rank badge colored by position. addVideos replaces the whole backing list and notifies. getVideo
 * and getCount treat a null list as empty. getView reuses rows through a BxhVideoViewHolder kept
 * in the view tag.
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
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.TrackingUtils;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public final class BxhVideoAdapter extends BaseAdapter
  implements ListAdapter {
  /**
   * Colors for ranks 1 to 4. Index 3 is reused for rank 5 and beyond.
   */
  private int[] rankColors = { R.color.red_top20, R.color.orange_top20, R.color.orange_top20, R.color.grey_top20 };
  private Context context;
  private LayoutInflater inflater;
  private ArrayList<VideoObject> videos;

  public BxhVideoAdapter(Context paramContext) {
    this.context = paramContext;
    // The field has no initializer, so this check always passes and the inflater comes from the
    // given context.
    if (this.inflater == null)
      this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Returns null only before addVideos has ever run. An out-of-range position throws from
   * ArrayList.get.
   */
  public final VideoObject getVideo(int paramInt) {
    if (this.videos != null)
      return (VideoObject)this.videos.get(paramInt);
    return null;
  }

  /**
   * Replaces the rows, since the chart request takes no page, then redraws; the list is created
   * on first use, and a null argument throws.
   */
  public final void addVideos(ArrayList<VideoObject> paramArrayList) {
    if (this.videos == null)
      this.videos = new ArrayList();
    this.videos.clear();
    this.videos.addAll(paramArrayList);
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    if (this.videos != null)
      return this.videos.size();
    return 0;
  }

  @Override
  public final Object getItem(int paramInt) {
    return getVideo(paramInt);
  }

  @Override
  public final long getItemId(int paramInt) {
    // All rows share id 0.
    return 0L;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    BxhVideoViewHolder localBxhVideoViewHolder;
    if (paramView == null) {
      // Passing the parent with attachToRoot false lets the XML layout parameters apply, while the
      // list still handles attaching the row.
      paramView = this.inflater.inflate(R.layout.video_detail_fragment_top20_listvideo_item, paramViewGroup, false);

      // The byte argument is ignored; it only selects the package-visible constructor.
      localBxhVideoViewHolder = new BxhVideoViewHolder(this, (byte) 0);

      localBxhVideoViewHolder.singerView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_singer));

      localBxhVideoViewHolder.titleView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_title));

      localBxhVideoViewHolder.listenView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_listen));

      localBxhVideoViewHolder.imageView = ((ImageView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_img));

      localBxhVideoViewHolder.indexView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_numb));

      // Storing the holder in the tag lets a recycled view skip the findViewById calls above.
      paramView.setTag(localBxhVideoViewHolder);
    } else {
      localBxhVideoViewHolder = (BxhVideoViewHolder)paramView.getTag();
    }

    VideoObject localVideoObject = (VideoObject)this.videos.get(paramInt);
    localBxhVideoViewHolder.singerView.setText(localVideoObject.singerName);
    localBxhVideoViewHolder.titleView.setText(localVideoObject.videoTitle);
    // The raw listened value goes through TrackingUtils.formatCount before it is displayed.
    localBxhVideoViewHolder.listenView.setText(TrackingUtils.formatCount(localVideoObject.listened));
    // The default video drawable shows until Glide has loaded the thumbnail.
    Glide.with(this.context).load(localVideoObject.videoImage).placeholder(R.drawable.default_video).into(localBxhVideoViewHolder.imageView);

    String str;
    // Single-digit ranks are padded. Position 4 shows "05", while position 11 shows "12".
    if (paramInt < 9)
      str = "0" + (paramInt + 1);
    else {
      str = "" + (paramInt + 1);
    }
    localBxhVideoViewHolder.indexView.setText(str);

    // Positions 0 to 3 index rankColors directly, and all later positions use the grey entry at
    // index 3.
    if (paramInt < 4)
      localBxhVideoViewHolder.indexView.setBackgroundColor(this.context.getResources().getColor(this.rankColors[paramInt]));
    else {
      localBxhVideoViewHolder.indexView.setBackgroundColor(this.context.getResources().getColor(this.rankColors[3]));
    }

    return paramView;
  }
}
