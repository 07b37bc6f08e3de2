package com.obdavex.app.supercommunity.utils;

/**
 * LogUtil under the name the points screen imports.
 */
public class LogUtils extends LogUtil {
}
