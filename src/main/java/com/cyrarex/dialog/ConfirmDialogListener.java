/*
 * Receives a ConfirmDialog2 result: 0 when cancel was pressed and 1 when ok was pressed.
 */
package com.cyrarex.dialog;

public interface ConfirmDialogListener {
    void onConfirmDialogResult(int result);

}
