/*
 * Opens the top ad's target when its image is tapped. Any exception, such as a missing topAdInfo
 * or missing ad data, is printed and the click does nothing.
 */
package com.cyrarex.ads;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class TopAdClickListener implements View.OnClickListener {
    private BaseAdFragment fragment;

    TopAdClickListener(BaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppUtils.openAdvertisement(fragment.getActivity(), fragment.topAdInfo.Data.AdvData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
