/*
 * Reads NATION_TYPE and NATION_INDEX from the fragment arguments and picks a cover image from the
 * index and the language setting.
 */
package com.cyrarex.policy;

import android.os.Bundle;
import android.widget.ImageView;

import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

public abstract class NationFragment extends AdsListFragment {
    protected String nation;
    protected int nationIndex = 0;

    public final void setNationImage(int nationIndex, ImageView imageView) {
        int lang = AppUtils.getIntPref("SETTINGS_LANGUAGE", 
          getActivity());
        // Index 0 and 1 have their own covers; every other index, including negatives, gets
        // cover_kpop. A SETTINGS_LANGUAGE of 0 picks the _en drawable, any other value the plain
        // one.
        if (nationIndex == 0) {
            imageView.setImageResource(lang == 0 ? 
              R.drawable.cover_vpop_en : R.drawable.cover_vpop);
        } else if (nationIndex == 1) {
            imageView.setImageResource(lang == 0 ? 
              R.drawable.cover_usuk_en : R.drawable.cover_usuk);
        } else {
            imageView.setImageResource(lang == 0 ? 
              R.drawable.cover_kpop_en : R.drawable.cover_kpop);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the defaults are an empty string and index 0; with arguments lacking
        // the keys, getString gives null and getInt gives 0.
        nation = bundle != null ? bundle.getString(
          "NATION_TYPE") : "";
        nationIndex = bundle != null ? bundle.getInt(
          "NATION_INDEX") : 0;
    }
}
