package com.obdavex.app.supercommunity.util;

/**
 * UiHelper under the name the points adapters import for findView.
 */
public class ViewFinder extends UiHelper {
}
