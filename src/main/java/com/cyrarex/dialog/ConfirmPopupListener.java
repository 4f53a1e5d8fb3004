package com.cyrarex.dialog;

public interface ConfirmPopupListener {

    /**
     * result is 1 for OK and 0 for cancel or the close icon.
     */
    void onPopupResult(int result);

}
