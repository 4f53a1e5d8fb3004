package com.cyrarex.nhaccuatui;

import android.widget.RadioGroup;

import vn.cyrarex.nhaccuatui.R;

final class SingerSegmentListener implements RadioGroup.OnCheckedChangeListener 
{
	private SingerDetailActivity sActivity;
	
	SingerSegmentListener(SingerDetailActivity activity){
		this.sActivity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// The song, video and album (lienquan) buttons map to changeFragment indexes 0, 1 and 2. Any
		// other checked id leaves the view unchanged.
		if(checkedId == R.id.nghesi_detail_activity_segment_bnt_baihat) 
		{
			sActivity.changeFragment(0);
		} else if(checkedId == R.id.nghesi_detail_activity__segment_bnt_lienquan) 
		{
			sActivity.changeFragment(2);
		} else if(checkedId == R.id.nghesi_detail_activity__segment_bnt_video) 
		{
			sActivity.changeFragment(1);
		}
	}
	
}
