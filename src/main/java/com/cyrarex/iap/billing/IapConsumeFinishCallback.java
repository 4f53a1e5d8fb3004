package com.cyrarex.iap.billing;

/**
 * Set to be told when a consume of several products has finished.
 */
public interface IapConsumeFinishCallback {
}
