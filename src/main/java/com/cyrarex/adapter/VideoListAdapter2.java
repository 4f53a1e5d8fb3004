/*
 * Lists videos with listen count, singer, title and thumbnail, and plays a video when its row
 * layout is tapped. The list is created on the first write. addVideos appends and updateVideos
 * replaces, and both notify, while addVideo and clearVideos change the list without a redraw. The
 * class is not final and its fields are protected, so subclasses can override the count, item and
 * view methods.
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
import com.cyrarex.model.VideoObject;
import com.cyrarex.util.TrackingUtils;
import com.cyrarex.logging.Logger;

import java.util.ArrayList;

import vn.cyrarex.nhaccuatui.R;

public class VideoListAdapter2 extends BaseAdapter implements ListAdapter {
  /**
   * VideoItemClickListener reads context and videos directly, relying on package visibility.
   */
  protected Context context;
  protected LayoutInflater inflater;
  protected ArrayList<VideoObject> videos;

  public VideoListAdapter2(Context paramContext) {
    Logger.log("BaseVideoAdapter");
    this.context = paramContext;
    if (this.inflater == null)
      this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Does not notify, and does nothing when no list exists yet.
   */
  public final void clearVideos()
  {
    Logger.log("clearAll");
    if (this.videos != null)
      this.videos.clear();
  }

  /**
   * Does not notify, so several calls can be followed by a single notifyDataSetChanged.
   */
  public final void addVideo(VideoObject paramVideoObject)
  {
    if (this.videos == null)
      this.videos = new ArrayList();
    this.videos.add(paramVideoObject);
  }

  /**
   * Appends to the existing rows, so 20 rows plus a page of 20 gives 40. A null argument throws
   * from addAll.
   */
  public final void addVideos(ArrayList<VideoObject> paramArrayList) {
    Logger.log("addData");
    if (this.videos == null)
      this.videos = new ArrayList();
    this.videos.addAll(paramArrayList);
    notifyDataSetChanged();
  }

  /**
   * Clears and refills the adapter's own list, so the argument list is copied in rather than kept.
   */
  public final void updateVideos(ArrayList<VideoObject> paramArrayList) {
    Logger.log("updateData");
    if (this.videos == null)
      this.videos = new ArrayList();
    this.videos.clear();
    this.videos.addAll(paramArrayList);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (this.videos != null)
      return this.videos.size();
    return 0;
  }

  @Override
  public Object getItem(int paramInt) {
    // Returns null for a position at or past the end instead of throwing; a negative position
    // still throws.
    if ((this.videos != null) && (paramInt < this.videos.size()))
      return this.videos.get(paramInt);
    return null;
  }

  @Override
  public long getItemId(int paramInt) {
    // Every row reports id 0.
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    VideoItemViewHolder localVideoItemViewHolder;
    if (paramView == null) {
      // Inflated against the parent without attaching, so the XML layout parameters apply.
      paramView = this.inflater.inflate(R.layout.video_detail_fragment_listvideo_item, paramViewGroup, false);

      localVideoItemViewHolder = new VideoItemViewHolder(this, (byte) 0);

      localVideoItemViewHolder.listenView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_listen));

      localVideoItemViewHolder.singerView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_singer));

      localVideoItemViewHolder.titleView = ((TextView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_title));

      localVideoItemViewHolder.imageView = ((ImageView)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_img));

      localVideoItemViewHolder.layout = ((LinearLayout)paramView.findViewById(R.id.video_detail_fragment_listvideo_item_linear));

      paramView.setTag(localVideoItemViewHolder);
    } else {
      localVideoItemViewHolder = (VideoItemViewHolder)paramView.getTag();
    }

    // Reached only when getCount is above 0, which requires one of the add or update methods to
    // have created the list.
    VideoObject localVideoObject = (VideoObject)this.videos.get(paramInt);

    // The raw listened value is shown through TrackingUtils.formatCount.
    localVideoItemViewHolder.listenView.setText(TrackingUtils.formatCount(localVideoObject.listened));

    localVideoItemViewHolder.singerView.setText(localVideoObject.singerName);

    localVideoItemViewHolder.titleView.setText(localVideoObject.videoTitle);

    Glide.with(this.context).load(localVideoObject.videoImage).placeholder(R.drawable.default_video).into(localVideoItemViewHolder.imageView);

    // A new listener captures this position on each bind, so a recycled view plays the video it
    // now shows.
    localVideoItemViewHolder.layout.setOnClickListener(new VideoItemClickListener(this, paramInt));

    return paramView;
  }

}
