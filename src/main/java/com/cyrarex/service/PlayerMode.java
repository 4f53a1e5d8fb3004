/*
 * Groups three integer mode constants, valued 1, 2 and 3, with no behaviour of its own.
 */
package com.cyrarex.service;

final class PlayerMode {

	public static final int VALUE_ONE = 1;
	private static int valueTwo = 2;
	public static final int VALUE_THREE = 3;

	private static final int[] VALUES = { VALUE_ONE, valueTwo, VALUE_THREE };

	protected PlayerMode() {
	}

}
