package com.facebook.react.bridge;

/**
 * Stand-in for React Native's callback from native code back to JS.
 */
public interface Callback {
    void invoke(Object... args);
}
