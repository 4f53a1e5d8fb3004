/*
 * When the broadcast arrives, asks MusicService to stop the music, then clears the timer through
 * Utils.setTimer with false and zero times.
 */
package ht.nct.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ht.nct.utils.Utils;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, MusicService.class);
        i.setAction("ht.nct.stopmusic");
        context.startService(i);
        Utils.setTimer(context, false, 0L, 0L);
    }
}
