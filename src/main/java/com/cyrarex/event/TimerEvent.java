package com.cyrarex.event;

/**
 * Posted when the sleep timer has run out.
 */
public class TimerEvent {
}
