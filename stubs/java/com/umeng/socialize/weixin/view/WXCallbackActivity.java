package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for Umeng share's WeChat callback activity, the base of the app's WXEntryActivity,
 * which handles WeChat's answers itself.
 */
public class WXCallbackActivity extends Activity {
}
