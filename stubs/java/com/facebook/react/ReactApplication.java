package com.facebook.react;

/**
 * Stand-in for React Native's application interface: the application owns the React host.
 */
public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
