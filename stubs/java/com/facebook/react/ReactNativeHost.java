package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's host. The JS runtime is native and cannot load on the JVM, so no
 * bundle runs: the host makes the React context and the native modules of the app's packages,
 * by name, as the bridge would hand them to JS.
 */
public abstract class ReactNativeHost {

    private final Application application;
    private ReactApplicationContext reactContext;
    private Map<String, NativeModule> modules;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected final Application getApplication() {
        return application;
    }

    public synchronized boolean hasInstance() {
        return reactContext != null;
    }

    /** Made on first use, with the native modules of every package. */
    public synchronized ReactApplicationContext getReactApplicationContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            modules = new LinkedHashMap<>();
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    modules.put(module.getName(), module);
                }
            }
        }
        return reactContext;
    }

    /** The native module that JS knows by name, or null. */
    public synchronized NativeModule getNativeModule(String name) {
        getReactApplicationContext();
        return modules.get(name);
    }

    /**
     * Unlike React Native, destroys nothing: drops the context and modules, which the next use
     * builds again.
     */
    public synchronized void clear() {
        reactContext = null;
        modules = null;
    }
}
