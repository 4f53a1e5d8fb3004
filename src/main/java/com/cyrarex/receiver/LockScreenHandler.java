/*
 * For message 1, brings NCTActivity to the front from the context carried in the message, unless
 * MediaLockScreenReceiver reports it visible, and then sets launchedFromLockScreen.
 */
package com.cyrarex.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cyrarex.nhaccuatui.NCTActivity;

final class LockScreenHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!MediaLockScreenReceiver.isActivityVisible) {
                    Context context = (Context) msg.obj;
                    Intent intent = new Intent();
                    intent.setClass(context, NCTActivity.class);
                    // NEW_TASK is needed when starting an activity from a non-activity context.
                    // CLEAR_TOP drops any activities above an existing instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    MediaLockScreenReceiver.launchedFromLockScreen = true;
                }
                break;
            default:
                return;
        }
    }
}
