package com.obdavex.app.supercommunity.utils;

import com.obdavex.app.supercommunity.util.PinyinHelper;

/**
 * PinyinHelper under the name the event card item imports for a name's initial.
 */
public class TextUtil extends PinyinHelper {
}
