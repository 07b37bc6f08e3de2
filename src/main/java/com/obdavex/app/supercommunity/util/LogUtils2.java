package com.obdavex.app.supercommunity.util;

/**
 * LogUtil under the name the widget setting screens import.
 */
public class LogUtils2 extends LogUtil {
}
