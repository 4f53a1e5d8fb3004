package com.cyrarex.event;

/**
 * Posted when the mobile network state has been checked again.
 */
public class NetworkMobileEvent {
}
