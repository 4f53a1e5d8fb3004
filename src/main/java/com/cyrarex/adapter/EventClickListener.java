/*
 * Handles a tap on an event row by switching on the event's type, compared case-insensitively.
 * "LINK" opens the link in InAppBrowserActivity when inApp is set and in an external viewer
 * otherwise. "LANDINGPAGE" and "LIVESTREAMING" pass the link to AppUtils helpers, and any other
 * type does nothing.
 */
package com.cyrarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyrarex.model.EventObject;
import com.cyrarex.nhaccuatui.InAppBrowserActivity;
import com.cyrarex.util.AppUtils;

final class EventClickListener implements View.OnClickListener {
	private EventAdapter adapter;
	private EventObject event;
	
	EventClickListener(EventAdapter adapter, EventObject event) {
		this.adapter = adapter;
		this.event = event;
	}
	
	@Override
	public final void onClick(View v) {
		if (event.type.equalsIgnoreCase("LINK")) {
			Context ctx = adapter.context;
			String linkUrl = event.link;
			// Failures while starting the activity, such as no app able to handle the link, are
			// caught and printed.
			try {
				if (event.inApp) {
					Intent intent = new Intent(ctx, InAppBrowserActivity.class);
					intent.putExtra("INAPP_URL", linkUrl);
					ctx.startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
					ctx.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (event.type.equalsIgnoreCase("LANDINGPAGE")) {
			AppUtils.openLandingPage(adapter.context, event.link);
		} else if (event.type.equalsIgnoreCase("LIVESTREAMING")) {
			AppUtils.openExoPlayer(adapter.context, event.link);
		}
	}
}
