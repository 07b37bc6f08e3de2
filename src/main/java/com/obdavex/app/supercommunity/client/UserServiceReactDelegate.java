/*
 * ReactActivityDelegate whose launch options, which React Native gives the root component as
 * initial props, come from UserServiceActivity.buildLaunchArguments. It keeps the
 * UserServiceActivity for that call and passes the ReactActivity argument to the superclass.
 */
package com.obdavex.app.supercommunity.client;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

class UserServiceReactDelegate extends ReactActivityDelegate {
  final UserServiceActivity activity;
  UserServiceReactDelegate(UserServiceActivity ctx, ReactActivity activity, String mainComponentName) {
    super(activity, mainComponentName);
    this.activity = ctx;
  }

  @Nullable
  @Override
  protected Bundle getLaunchOptions() {
    return this.activity.buildLaunchArguments();
  }
}
