/*
 * Directs the base utility at "userInfo", the same store the user utility uses.
 */
package com.obdavex.app.supercommunity.sharedpreferences;

public class SharedPreferencesSearchUtil extends SharedPreferencesUtil {
	@Override
	protected String getSpName() {
		return "userInfo";
	}
}
