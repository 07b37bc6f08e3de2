/*
 * Directs the base preference utility at the store named "userInfo".
 */
package com.obdavex.app.supercommunity.sharedpreferences;

public class SharedPreferencesUserUtil extends SharedPreferencesUtil {
	@Override
	protected String getSpName() {
		return "userInfo";
	}
}
