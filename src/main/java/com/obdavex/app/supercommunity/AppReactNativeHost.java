/*
 * Configures the React Native host that MainActivity's JS runs in. Developer support is off, and
 * six native packages are registered for JS to use. No bundle file path is returned, so locating
 * the bundle is left to ReactNativeHost's defaults.
 */
package com.obdavex.app.supercommunity;

import android.app.Application;
import android.util.Log;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.obdavex.app.supercommunity.nativehelper.NativeHelperReactPackage;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

class AppReactNativeHost extends ReactNativeHost {
    final App app;
    AppReactNativeHost(App app, Application application) {
        super(application);
        this.app = app;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // With false, JS is never fetched from a dev server, so the bundle has to ship inside the
        // app.
        return false;
    }
    @Override
    protected List<ReactPackage> getPackages() {
        Log.i("App", "getPackages");
        // MainReactPackage supplies React Native's core modules. The others add the app's helper
        // module, image picking, network info, geolocation and WebView.
        return Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new NativeHelperReactPackage(),
                new PickerPackage(),
                new NetInfoPackage(),
                new GeolocationPackage(),
                new RNCWebViewPackage()
        );
    }

    @Nullable
    @Override
    protected String getJSBundleFile() {
        // Null makes ReactNativeHost fall back to its bundle asset name instead of a file on disk.
        return null;
    }

    /**
     * Returns the name of the main module.
     */
    @Override
    protected String getJSMainModuleName() {
        return "index";
    }

}
