package com.obdavex.app.supercommunity.util;

/**
 * UiHelper under the name some screens import; findView and the other helpers are UiHelper's.
 */
public class ViewUtils extends UiHelper {
}
