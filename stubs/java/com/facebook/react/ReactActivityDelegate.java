package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for React Native's activity delegate: shows an empty root view where the JS component
 * would render (no JS runs on the JVM), keeps the launch options as the component's initial
 * props, and tells the React context which activity is in front.
 */
public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;
    private Bundle initialProperties;
    private FrameLayout rootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    /** The launch options the component got when it was loaded. */
    public Bundle getInitialProperties() {
        return initialProperties;
    }

    protected ReactNativeHost getReactNativeHost() {
        if (activity.getApplication() instanceof ReactApplication) {
            return ((ReactApplication) activity.getApplication()).getReactNativeHost();
        }
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        initialProperties = getLaunchOptions();
        rootView = new FrameLayout(activity);
        activity.setContentView(rootView);
    }

    protected void onResume() {
        ReactNativeHost host = getReactNativeHost();
        if (host != null) {
            host.getReactApplicationContext().setCurrentActivity(activity);
        }
    }

    protected void onPause() {
        ReactNativeHost host = getReactNativeHost();
        if (host != null && host.hasInstance()
                && host.getReactApplicationContext().getCurrentActivity() == activity) {
            host.getReactApplicationContext().setCurrentActivity(null);
        }
    }

    protected void onDestroy() {
        onPause();
        rootView = null;
    }
}
