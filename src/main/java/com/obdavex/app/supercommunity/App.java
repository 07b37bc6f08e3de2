package com.obdavex.app.supercommunity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.d.lib.common.util.log.ULog;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.mobstat.StatService;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.permission.WxApiProvider;
import com.obdavex.app.supercommunity.util.CrashHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Application entry point that also serves as the React Native host owner; a single process-wide
 * instance is published in onCreate. It is the app's MainApplication too, so the screens that reach
 * the application through MainApplication.getInstance() find this same object.
 */
public class App extends MainApplication implements ReactApplication {

    private static final String TAG = "App";
    private static App instance;
    private final List<UMessage> messages = new ArrayList<>();
    private final ReactNativeHost reactNativeHost = new AppReactNativeHost(this, this);

    /**
     * Returns null until onCreate has run, so callers reached from attachBaseContext or static
     * initialisers must not depend on it.
     */
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext so classes in secondary dex files can be loaded by
        // anything the framework initialises next.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }


    public List<UMessage> getMessages() {
        return messages;
    }

    /**
     * Replaces the current configuration with defaults, discarding values such as a user font
     * scale, so layout sizes stay fixed.
     */
    public void resetConfiguration() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,
                resources.getDisplayMetrics());
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helpers below run, so any of them that reach App.getInstance() see this
        // object rather than null.
        instance = this;
        ULog.setDebug(false, "ULog");
        EnvHelper.initNetwork(this);
        EnvHelper.setupEnv(this);
        CrashHandler.getInstance().init(getApplicationContext());
        // Usage statistics; the splash and the login callbacks set their user id.
        StatService.init(this);
        // The card, message and mall screens load their pictures through Universal Image Loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        enableStrictMode();

        if (PermissionHelper.isPrivacyAccepted())
            WxApiProvider.WXApiHandler(this);

        // Runs last, after the crash handler and environment setup, so the default configuration
        // is what the first activity sees.
        resetConfiguration();
    }

    // Installs an empty VM policy (no checks enabled).
    private void enableStrictMode() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }
}
