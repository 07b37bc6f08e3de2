package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the React Native image-crop-picker package: its picker module serves the JS side,
 * which does not run here (see the React Native stand-in), so it adds no modules or views.
 */
public class PickerPackage implements ReactPackage {

    /**
     * Both factories return immutable empty lists, whereas the real package supplies the
     * image-picker native module.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
