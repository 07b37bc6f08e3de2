/*
 * Base for the module's activities: right after the framework's onCreate it initializes
 * DisplayUtil with the application context, so subclasses find it ready before their own onCreate
 * bodies continue.
 */
package com.example.library_video.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.example.library_video.util.DisplayUtil;

/**
 * 基类活动，所有的活动都需要继承自这个活动，其中基类活动的父类是FragmentActivity，用于支持Fragment的切换
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化显示工具
        DisplayUtil.init(getApplication().getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
