package com.cyrarex.model;

import java.util.ArrayList;

/**
 * One music video. For offline rows HasSubtitle holds the download-manager id ("-1" for none) and
 * Other the download status ("1" downloading, "8" done).
 */
public class VideoObject {
	public String videoId;
	public String videoKey;
	public String videoTitle;
	public String videoImage;
	public String videoThumb;
	public String singerName;
	public String linkShare;
	public String Time;
	public String listened;
	public String ArtistId;
	/** The local file path of a downloaded video. */
	public String streamURL;
	public VideoAdv adv;
	/** The qualities the video can be played and downloaded in. */
	public ArrayList<StreamURLObject> streamUrls;
	public String LinkDown;
	public String Quality;
	public String HasSubtitle;
	public String Other;

	public VideoObject() {
	}

	public VideoObject(String videoId, String videoKey, String videoTitle, String videoImage,
			String videoThumb, String singerName, String linkShare, String Time) {
		this.videoId = videoId;
		this.videoKey = videoKey;
		this.videoTitle = videoTitle;
		this.videoImage = videoImage;
		this.videoThumb = videoThumb;
		this.singerName = singerName;
		this.linkShare = linkShare;
		this.Time = Time;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getTime() {
		return Time;
	}

	public String getLinkDown() {
		return LinkDown;
	}

	public void setLinkDown(String linkDown) {
		LinkDown = linkDown;
	}

	public String getQuality() {
		return Quality;
	}

	public void setQuality(String quality) {
		Quality = quality;
	}

	public void setStreamURL(String streamURL) {
		this.streamURL = streamURL;
	}

	public void setHasSubtitle(String hasSubtitle) {
		HasSubtitle = hasSubtitle;
	}

	public void setOther(String other) {
		Other = other;
	}

	/**
	 * The tracking addresses of the ad played before the video.
	 */
	public static class VideoAdv {
		public String id;
		public String urlTrackingNCT;
		public String urlTrackingPartner;
		public String urlTrackingSkip;
		public String urlTrackingComplete;
		public String urlTrackingMidpoint;
		public String urlTrackingError;
	}
}
