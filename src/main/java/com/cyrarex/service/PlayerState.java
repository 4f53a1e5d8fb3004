/*
 * Groups the player's mode constants: normal is 1, repeat is 2 and a third mode is 3.
 */
package com.cyrarex.service;

final class PlayerState {
	
	public static final int MODE_NORMAL = 1;
	public static final int MODE_REPEAT = 2;
	
	private static int MODE_MATRIX = 3; 
	
	// contains all modes
	private static final int[] MODES = {MODE_NORMAL, MODE_REPEAT, MODE_MATRIX};
	
	protected PlayerState() {}

}
