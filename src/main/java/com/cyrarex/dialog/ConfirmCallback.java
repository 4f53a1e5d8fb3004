/*
 * Callback for ConfirmDialog; its OK button passes 1 to onConfirmed for a logged-in user.
 */
package com.cyrarex.dialog;

public interface ConfirmCallback {

    public abstract void onConfirmed(int i);
}
