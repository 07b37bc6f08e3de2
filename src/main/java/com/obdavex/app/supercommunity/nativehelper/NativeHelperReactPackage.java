/*
 * Provides React Native with the native side of this package: one bridge module and no native
 * views.
 */
package com.obdavex.app.supercommunity.nativehelper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the "NativeHelper" bridge module with the React Native host.
 */
public class NativeHelperReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a new module for each React context and returns it in an immutable one-element
        // list.
        return Collections.singletonList(new NativeHelperModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The empty, immutable list means this package adds no native UI components.
        return Collections.emptyList();
    }
}
