package com.facebook.react.uimanager;

/**
 * Stand-in for React Native's native view manager: a named maker of native views for JS.
 */
public abstract class ViewManager {
    public abstract String getName();
}
