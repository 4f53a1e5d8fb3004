/*
 * Receives the chosen Top20Dialog option: 0 for vietnam, 1 for aumy, 2 for hanquoc.
 */
package com.cyrarex.dialog;

public interface Top20SelectListener {

    public abstract void onTop20Selected(int i);
}
