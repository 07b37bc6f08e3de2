/*
 * Gson type token that captures List<HousekeeperModel>, so a JSON array parses into a list of that
 * model instead of raw maps.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;

import java.util.List;

class HousekeeperListTypeToken extends TypeToken<List<HousekeeperModel>> {
    final HousekeeperFragment housekeeperFragment;

    HousekeeperListTypeToken(HousekeeperFragment fragment){this.housekeeperFragment=fragment;}
}
