package com.facebook.react.bridge;

/**
 * Stand-in for React Native's native module: a named object whose @ReactMethod methods JS calls.
 */
public interface NativeModule {
    String getName();
}
