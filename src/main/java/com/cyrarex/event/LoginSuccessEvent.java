package com.cyrarex.event;

/**
 * Posted after the account was reloaded from a login reply.
 */
public class LoginSuccessEvent {
}
