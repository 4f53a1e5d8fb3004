package com.cyrarex.customui;

import android.view.View;

/**
 * Closes the menu, then hands the tapped item's id to the menu's listener.
 */
final class ActionItemClickListener implements View.OnClickListener {

    private ActionMenu menu;
    private int actionId;

    ActionItemClickListener(ActionMenu menu, int actionId) {
        this.menu = menu;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View v) {
        menu.popup.dismiss();
        menu.listener.onActionSelected(actionId);
    }
}
