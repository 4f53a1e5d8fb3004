/*
 * Single-method callback that the song, playlist and video delete confirm listeners implement to
 * react when a history delete is confirmed.
 */
package com.cyrarex.nhaccuatui;

public interface ConfirmCallback 
{
	public abstract void onConfirm();
}
