/*
 * Opens the middle ad's target when its image is tapped. Any exception, such as a missing adInfo
 * or missing ad data, is printed and the click does nothing.
 */
package com.cyrarex.ads;

import android.view.View;

import com.cyrarex.util.AppUtils;

final class MiddleAdClickListener implements View.OnClickListener {
    private MiddleAdFragment fragment;

    MiddleAdClickListener(MiddleAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppUtils.openAdvertisement(fragment.getActivity(), fragment.adInfo.Data.AdvData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
