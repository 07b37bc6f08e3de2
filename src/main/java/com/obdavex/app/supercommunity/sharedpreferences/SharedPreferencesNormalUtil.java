/*
 * Directs the base preference utility at the store named "rfSuperCommunity".
 */
package com.obdavex.app.supercommunity.sharedpreferences;

public class SharedPreferencesNormalUtil extends SharedPreferencesUtil {
	@Override
	protected String getSpName() {
		return "rfSuperCommunity";
	}
}
