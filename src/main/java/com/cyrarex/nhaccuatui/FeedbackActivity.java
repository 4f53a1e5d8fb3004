package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.policy.BaseFragmentActivity;

import vn.cyrarex.nhaccuatui.R;

/**
 * Sends a feedback text under one of the topics the server lists.
 */
public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * TopicsResponseHandler adds one radio button per topic.
	 */
	RadioGroup topicGroup;
	/**
	 * The id of the checked topic; set by TopicsResponseHandler and TopicClickListener.
	 */
	String topicId = "";
	private EditText contentInput;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return_layout:
				finish();
				break;

			case R.id.feedback_send_btn:
				DataLoader.postFeedback(topicId, contentInput.getText().toString(),
						new FeedbackResponseHandler(this));
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);

		topicGroup = (RadioGroup) findViewById(R.id.feedback_topic_group);
		contentInput = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.title_return_layout).setOnClickListener(this);
		findViewById(R.id.feedback_send_btn).setOnClickListener(this);

		DataLoader.get(URLProvider.getFeedbackTopics(), false, new TopicsResponseHandler(this));
	}
}
