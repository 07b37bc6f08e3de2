/*
 * Runnable that scrolls the activity's loginScrollView vertically to an offset equal to that
 * view's own height.
 */
package com.obdavex.app.supercommunity.client;

class LoginWeChatScrollRunnable implements Runnable {

  final LoginWeChatActivity activity;

  LoginWeChatScrollRunnable(LoginWeChatActivity ctx) {
    activity = ctx;
  }

  @Override
  public void run() {
    activity.loginScrollView.scrollTo(0, activity.loginScrollView.getHeight());
  }
}
