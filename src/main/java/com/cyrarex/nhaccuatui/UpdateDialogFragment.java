/*
 * Non-cancelable dialog announcing a new version, with a title, a logo loaded by Glide and an OK
 * button handled by UpdateOkListener. newInstance puts its three values both in static fields and
 * in the arguments bundle. onCreate restores the static fields from the arguments only when all
 * three are null.
 */
package com.cyrarex.nhaccuatui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.cyrarex.nhaccuatui.R;

public final class UpdateDialogFragment extends DialogFragment {
    /**
     * Held in static fields set by newInstance, so every instance shows the latest values, and kept
     * in the arguments so they come back after the process is restored; url is package-visible for
     * UpdateOkListener.
     */
    private static String title;
    static String url;
    private static String imageUrl;

    static UpdateDialogFragment newInstance(String titleText, String updateUrl, String logoUrl) {
        title = titleText;
        url = updateUrl;
        imageUrl = logoUrl;
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", titleText);
        args.putString("url", updateUrl);
        args.putString("imageUrl", logoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // If any one of the static fields is non-null, they are used as they stand, even over this
        // fragment's own arguments.
        if (url == null && title == null && imageUrl == null && args != null) {
            title = args.getString("title");
            url = args.getString("url");
            imageUrl = args.getString("imageUrl");
        }

        // Back presses and outside touches do not close the dialog; the OK button dismisses it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ThemeDialogConfirm);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_newversion_fragment, container, false);

        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(title);

        ImageView logo = (ImageView) view.findViewById(R.id.img_logo);
        // Glide shows popup_new until the logo from imageUrl has loaded.
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.popup_new)
                .into(logo);

        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new UpdateOkListener(this));

        return view;
    }
}
