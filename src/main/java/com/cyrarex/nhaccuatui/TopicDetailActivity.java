/*
 * Screen for one topic. It reads the topic id and title from intent extras and shows the title in
 * the title bar. The screen closes on back press or through closeActivity, and getTopicId exposes
 * the id to other code.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

public class TopicDetailActivity extends BaseFragmentActivity
{
	private RelativeLayout titleBar;
	private TextView titleText;
	
	private String topicId;
    public final String getTopicId()
    {
    	return topicId;
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		topicId = bundle.getString("ID_TOPIC");
		
		setContentView(R.layout.topic_detail_activity);
		
		titleBar= (RelativeLayout)findViewById(R.id.title_bar);
		titleText= (TextView)findViewById(R.id.title_bar_title);
        titleText.setText(bundle.getString("TITLE_TOPIC"));
		
		// The whole title bar, not only a back icon, is the click target handled by
		// TopicDetailClickListener.
		titleBar.setOnClickListener(new TopicDetailClickListener(this));
	}
	
    final void closeActivity()
    {
    	finish();
    }
    
	@Override
	public void onBackPressed() {
		finish();
	}
}
