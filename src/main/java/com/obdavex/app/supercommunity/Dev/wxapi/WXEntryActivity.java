/*
 * Reuses the parent entry activity unchanged, so the same handling is also reachable under this
 * Dev package's wxapi path.
 */
package com.obdavex.app.supercommunity.Dev.wxapi;

public class WXEntryActivity extends com.obdavex.app.supercommunity.wxapi.WXEntryActivity {

}
