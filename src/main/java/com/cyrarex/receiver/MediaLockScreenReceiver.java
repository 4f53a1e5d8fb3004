package com.cyrarex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.cyrarex.service.PlayerService;

/**
 * Takes the media buttons of the lock-screen controls and passes them to PlayerService as the
 * widget commands. PlayerService also registers it for the screen turning off: while a song plays
 * and no screen of the app is in front, LockScreenHandler brings the main activity forward.
 */
public class MediaLockScreenReceiver extends BroadcastReceiver {

    /**
     * Set by each screen while it is resumed.
     */
    public static boolean isActivityVisible;
    /**
     * Set when LockScreenHandler has started the main activity.
     */
    public static boolean launchedFromLockScreen;

    private LockScreenHandler handler = new LockScreenHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            PlayerService service = PlayerService.getInstance();
            if (service != null && service.isPlaying()) {
                handler.sendMessage(handler.obtainMessage(1, context));
            }
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                String command = null;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        command = "ht.nct.ACTION_PLAY_PAUSE";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        command = "ht.nct.ACTION_NEXT";
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        command = "ht.nct.ACTION_PREV";
                        break;
                    default:
                        break;
                }
                if (command != null) {
                    Intent service = new Intent(context, PlayerService.class);
                    service.setAction(command);
                    context.startService(service);
                }
            }
        }
    }
}
