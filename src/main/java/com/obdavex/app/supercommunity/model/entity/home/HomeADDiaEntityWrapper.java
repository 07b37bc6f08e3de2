/*
 * Declares an ad wrapper that adds nothing and keeps every member inherited from
 * CommonAdEntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.home;

import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;

public class HomeADDiaEntityWrapper extends CommonAdEntityWrapper {

}
