/*
 * Maps playback and download broadcasts to calls on the activity. Play refreshes the play state
 * after onPlay, and stop runs the paused handler before the stopped one. A download-limit
 * broadcast shows a cancelable dialog with the intent's MESSAGE text; its positive button
 * dismisses, and its negative button marks payment as paid. A close-ads broadcast closes ads.
 */
package com.cyrarex.policy;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrarex.logging.Logger;

import vn.cyrarex.nhaccuatui.R;

final class PlaybackBroadcastReceiver extends BroadcastReceiver {
    private BaseFragmentActivity activity;

    PlaybackBroadcastReceiver(BaseFragmentActivity a) {
        activity = a;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();

        Logger.log("BroadcastReceiver onReceive " + action);

        if (TextUtils.isEmpty(action))
            return;

        // Null intents and empty actions were already dropped above; any other unmatched action
        // falls through every branch and is ignored.
        if (action.equals("BROADCAST_PLAY")) {
                activity.onPlay();
                activity.updatePlayState();
        } else if (action.equals("BROADCAST_PAUSE")) {
            activity.onPlaybackPaused();
        } else if (action.equals("BROADCAST_STOP")) {
            activity.onPlaybackPaused();
            activity.onPlaybackStopped();
        } else if (action.equals("BROADCAST_LIMIT_DOWNLOAD")) {
            String message = intent.getStringExtra("MESSAGE");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton(activity.getString(R.string.nhaclaisau), new DismissOnClickListener(activity));
            alertDialogBuilder.setNegativeButton(activity.getString(R.string.dongy), new PaidConfirmDialogListener(activity));
            alertDialogBuilder.create().show();
        } else if (action.equals("ht.nct.BROADCAST_CLOSE_ADS")) {
            activity.closeAds();
        }
    }
}
