/*
 * Takes the name typed for a new cloud folder and, when it is non-empty, posts it through
 * DataLoader.postAddFolderCloud with an empty second argument; a CloudPlaylistCreateHandler for
 * the owning adapter handles the reply.
 */
package com.cyrarex.adapter;

import android.text.TextUtils;

import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dialog.TextResultListener;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Text input listener for creating new folder
 *
 *
 */
final class CloudFolderCreateListener implements TextResultListener {
    private CloudPlaylistAdapter owner;

    CloudFolderCreateListener(CloudPlaylistAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextConfirmed(String result) {
        // TextUtils.isEmpty treats null and "" alike, so both give the toast and no request.
        if (!TextUtils.isEmpty(result)) {
            DataLoader.postAddFolderCloud(result, "", new CloudPlaylistCreateHandler(owner));
        } else {
            AppUtils.showToast(owner.context, owner.context.getResources().getString(R.string.nhaptenplaylist));
        }
    }
}
