package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng push's agent. No push server is reached: register gives this install a
 * device token kept in preferences, aliases and tags are kept here, and a message that a run or
 * test hands to deliverMessage or clickMessage goes to the app's message and click handlers.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private String resourcePackageName;
    private String messageChannel;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent an application; a new application (a new process, or a new test) gets a new one. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    public void setPushCheck(boolean check) {
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setMessageChannel(String channel) {
        messageChannel = channel;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Gives this install a device token (made once, then kept) and reports it on the main thread. */
    public void register(IUmengRegisterCallback callback) {
        // Unlike the Umeng agent, this never calls onFailure: registration here cannot fail.
        handler.post(new RegisterAnswer(callback, getRegistrationId()));
    }

    public String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            // Keeps one alias per type, so a second addAlias replaces the first, while Umeng's
            // addAlias can bind several under one type.
            aliases.put(type, alias);
        }
        answer(callBack, true, "alias: " + alias);
    }

    /** Removes the alias of that type if it is the one given. */
    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (aliases) {
            removed = alias != null && alias.equals(aliases.get(type));
            if (removed) {
                aliases.remove(type);
            }
        }
        answer(callBack, removed, removed ? "removed: " + alias : "no alias " + alias);
    }

    /** Same as removeAlias. */
    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        removeAlias(alias, type, callBack);
    }

    /** The alias bound under type, or null. */
    public String getAlias(String type) {
        synchronized (aliases) {
            return aliases.get(type);
        }
    }

    /** Hands an arriving message to the app's message handler, as the push service would. */
    public void deliverMessage(UMessage message) {
        messageHandler.handleMessage(context, message);
    }

    /** Hands a click on a message's notification to the app's click handler. */
    public void clickMessage(UMessage message) {
        clickHandler.handleMessage(context, message);
    }

    private void answer(UTrack.ICallBack callBack, boolean success, String message) {
        if (callBack != null) {
            handler.post(new AliasAnswer(callBack, success, message));
        }
    }
}
