package com.cyrarex.event;

/**
 * Asks the history lists to load again, e.g. after they were cleared.
 */
public class RefreshEvent {
}
