package com.cyrarex.customui;

/**
 * Told which entry of an ActionMenu was tapped.
 */
public interface ActionMenuListener {

    /**
     * Gets the id the tapped ActionMenuItem was built with, not its position in the menu.
     */
    void onActionSelected(int actionId);
}
