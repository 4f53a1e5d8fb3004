/*
 * Shows an artist's page: a header with a background image and title, a segment bar, and a content
 * area that holds the artist's songs, videos or playlists fragment. The artist id, image and name
 * come from the intent. When no image is passed, the details are requested by URL and the header
 * is filled later through bindArtistInfo. changeFragment swaps the content fragment and registers
 * this activity as that fragment's scroll listener. Each fragment then reports its top offset to
 * onTopChanged, which slides the segment bar and background together, up to the limit held in
 * maxOffset.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrarex.customui.SegmentedRadioGroup;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.model.ArtistObject;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.policy.ScrollPositionListener;
import com.cyrarex.util.AppUtils;
import com.cyrarex.util.TrackingUtils;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

public class SingerDetailActivity extends BaseFragmentActivity implements ScrollPositionListener
{

	private LinearLayout segmentLayout;
	private SegmentedRadioGroup segmentGroup;
	private ImageView backButton;
	private TextView titleText;
	private ImageView backgroundImage;
	
	/**
	 * Only the fragment for the most recently chosen segment is kept current; the other two fields
	 * keep earlier instances or stay null.
	 */
	com.cyrarex.fragment.ArtistSongFragment songsFragment;
	com.cyrarex.fragment.ArtistVideoFragment videosFragment;
	com.cyrarex.fragment.ArtistPlaylistFragment playlistsFragment;
	
	/**
	 * Artist shown on this screen, first filled from the intent extras; package-visible.
	 */
	ArtistObject artist;
	
	/**
	 * Largest upward shift of the header, in pixels; zero until onCreate converts 150 dp.
	 */
	private int maxOffset= 0;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer_detail_activity);
		
		// The limit is converted once so applyOffset can compare it with pixel offsets; for
		// example, 150 dp is 450 px at density 3.
		maxOffset= AppUtils.dpToPx(150, this);
		artist= new ArtistObject();
		artist.ArtistId= getIntent().getStringExtra("ARTIST_ID");
		artist.ArtistAvatar= getIntent().getStringExtra("ARTIST_IMAGE");
		artist.ArtistName= getIntent().getStringExtra("ARTIST_NAME");
        
		segmentLayout= (LinearLayout)findViewById(R.id.nghesi_detail_activity_linear_segment);
		backButton= (ImageView)findViewById(R.id.nghesi_detail_activity_bnt_back);
		backgroundImage= (ImageView)findViewById(R.id.nghesi_detail_activity_img_bg);
		titleText= (TextView)findViewById(R.id.head_title_bar_title);
		segmentGroup= (SegmentedRadioGroup)findViewById(R.id.nghesi_detail_activity_segment);
		
		backButton.setOnClickListener(new SingerDetailClickListener(this));
		segmentGroup.setOnCheckedChangeListener(new SingerSegmentListener(this));
		
        // When the intent carries an avatar, the header is bound at once. Otherwise the artist
        // details are fetched by id, and SingerDetailResponseHandler receives the reply.
        if(!TextUtils.isEmpty(artist.ArtistAvatar))
        {
        	bindArtistInfo();
        }
        else
        {
        	String url= URLProvider.getArtistDetail(artist.ArtistId);
            DataLoader.get(url, true, new SingerDetailResponseHandler(this));
        }        
        
        // The first segment is selected only after the segment listener is attached.
        segmentGroup.check(R.id.nghesi_detail_activity_segment_bnt_baihat);
	}
	
    
    /**
     * Fills the header from artist. Every .jpg in the avatar URL is replaced by _600.jpg, so a.jpg
     * becomes a_600.jpg. That URL is loaded into the background image with a placeholder while it
     * loads. The name becomes the title. A missing avatar leaves the image unchanged, and a null
     * artist changes nothing.
     */
    final void bindArtistInfo()
    {
    	if(artist!=null)
    	{
    		if(!TextUtils.isEmpty(artist.ArtistAvatar))
    		{
    			Glide.with(this).load(artist.ArtistAvatar.replace(".jpg", "_600.jpg")).placeholder(R.drawable.default_playlist_cover).into(backgroundImage);
    		}
    		titleText.setText(artist.ArtistName);
    	}
    }
	
    final void closeActivity()
    {
    	finish();
    }
    
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Moves the header while top is above -maxOffset. Past that it is held at -maxOffset:
	 * with maxOffset 450, -300 is applied and -500 is applied as -450.
	 */
	private void applyOffset(int top)
	{
		if(top> -maxOffset)
		{
			TrackingUtils.translateViewY(segmentLayout, top);
			// The bar and the background move by the same amount so they stay aligned.
			TrackingUtils.scrollViewVertically(backgroundImage, top);
		}
		else
		{
			TrackingUtils.translateViewY(segmentLayout, -maxOffset);
			TrackingUtils.scrollViewVertically(backgroundImage, -maxOffset);
		}
	}

	// Shows the songs (0), videos (1) or playlists (2) of the artist and resets the header offset
	void changeFragment(int index)
	{
		Logger.log("changeFragment");
		FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
		try
		{
			if(transaction!= null)
			{
				if(index== 0)
				{
					// A new fragment is created on every switch, so switching back to a segment
					// does not reuse the earlier instance.
					songsFragment= com.cyrarex.fragment.ArtistSongFragment.newInstance(artist.ArtistId);
					transaction.replace(R.id.nghesi_detail_activity_content_fragment, songsFragment);
					transaction.commit();
					songsFragment.setScrollListener(this);
				}
				else if(index== 1)
				{
					videosFragment= com.cyrarex.fragment.ArtistVideoFragment.newInstance(artist.ArtistId);
					transaction.replace(R.id.nghesi_detail_activity_content_fragment, videosFragment);
					transaction.commit();
					videosFragment.setScrollListener(this);
				}
				else if(index== 2)
				{
					playlistsFragment= com.cyrarex.fragment.ArtistPlaylistFragment.newInstance(artist.ArtistId);
					transaction.replace(R.id.nghesi_detail_activity_content_fragment, playlistsFragment);
					transaction.commit();
					playlistsFragment.setScrollListener(this);
				}
				// Resets the header to no shift. This also runs for an index outside 0 to 2, which
				// leaves the current fragment unchanged.
				applyOffset(0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes each fragment's top offset to applyOffset. Any exception is printed and ignored so
	 * that scroll callbacks keep arriving.
	 */
	@Override
	public final void onTopChanged(int top) {
		try
		{
			applyOffset(top);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
