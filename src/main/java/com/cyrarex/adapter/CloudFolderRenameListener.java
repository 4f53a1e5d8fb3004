package com.cyrarex.adapter;

import android.text.TextUtils;

import com.cyrarex.dialog.TextResultListener;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * Text input listner for renaming folder
 *
 *
 */
final class CloudFolderRenameListener implements TextResultListener {
    private CloudPlaylistAdapter owner;

    CloudFolderRenameListener(CloudPlaylistAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextConfirmed(String result) {
        // Null or empty names never reach renameSelectedFolder; a toast asks for a name instead.
        if (!TextUtils.isEmpty(result)) {
            CloudPlaylistAdapter.renameSelectedFolder(owner, result);
        } else {
            AppUtils.showToast(owner.context, owner.context
                    .getResources().getString(R.string.nhaptenplaylist));
        }
    }
}
