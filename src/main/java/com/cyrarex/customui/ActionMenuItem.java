package com.cyrarex.customui;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionMenu. The id, not the entry's place in the menu, is what the listener
 * gets back. A null title shows the icon alone.
 */
public class ActionMenuItem {

    final int id;
    final String title;
    final Drawable icon;

    public ActionMenuItem(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }
}
