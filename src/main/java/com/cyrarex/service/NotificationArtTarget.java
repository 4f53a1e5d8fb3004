/*
 * Receives a full-size album-art bitmap from Glide and shows it as the background image of the
 * player notification.
 */
package com.cyrarex.service;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

import com.cyrarex.logging.Logger;
import vn.cyrarex.nhaccuatui.R;

final class NotificationArtTarget extends BaseTarget {

    private PlayerService service;

    NotificationArtTarget(PlayerService s) {
        this.service = s;
    }

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        sizeReadyCallback.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            if (bitmap != null) {
                Logger.debug("initNotificationView update image");
                // The RemoteViews are updated in place; the change only reaches the screen once
                // the notification is rebuilt below.
                service.notificationViews.setImageViewBitmap(R.id.player_notification_img_bg, bitmap);
                if (service.notificationBuilder != null) {
                    service.notificationBuilder.setContent(service.notificationViews);
                    // Posting again with id 1 replaces the current foreground notification; with
                    // no builder yet, only the views change. A null bitmap leaves everything as it
                    // was.
                    service.startForeground(1, service.notificationBuilder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
