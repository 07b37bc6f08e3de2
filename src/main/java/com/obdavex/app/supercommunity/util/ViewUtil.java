package com.obdavex.app.supercommunity.util;

/**
 * UiHelper under the name the login screen imports for findView.
 */
public class ViewUtil extends UiHelper {
}
