/*
 * Handles the cloud-info HTTP reply for MyMusicFragment by parsing the JSON body with Gson. On an
 * accepted code it stores folder data, writes the used-size summary into the cloud header, and
 * shows the upload row only if at least one song was uploaded. Parse errors are caught and
 * printed, and failed requests are ignored, so the views keep their previous state.
 */
package com.cyrarex.fragment;

import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyrarex.model.CloudInfoUserListObject;
import com.cyrarex.util.AppUtils;

import com.cyrarex.logging.Logger;
import cz.msebera.android.httpclient.Header;
import vn.cyrarex.nhaccuatui.R;

final class CloudInfoResponseHandler extends TextHttpResponseHandler {
	private MyMusicFragment fragment;

	CloudInfoResponseHandler(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log(response);
		try {
			CloudInfoUserListObject mList = new Gson().fromJson(response, CloudInfoUserListObject.class);
			if (mList != null)
				if (mList.code < 2) {
					AppUtils
					.saveFolderNames(fragment.getActivity(), mList.Data.UsedSize, mList.Data.FolderDefaultId);
					fragment.cloudHeader.setText(fragment.getActivity().getResources().getString(R.string.cloud) + " : "
							+ mList.Data.UsedSize + " " + fragment.getActivity().getResources().getString(R.string.cloud_song_info));

					if (mList.Data.TotalSongUpload > 0)
						fragment.uploadContainer.setVisibility(TextView.VISIBLE);
					else
						fragment.uploadContainer.setVisibility(TextView.GONE);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
	}
}
