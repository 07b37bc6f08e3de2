package com.melsatra.jnisdk;

/**
 * The account that logged in, as the native SDK reports it in onAuthenticate.
 */
public class InfoUser {
}
