/*
 * Subclasses Gson's TypeToken to capture List<GuardDeviceRespModel>, so the constructor can
 * deserialize the stored JSON into typed elements; it also holds the owning cache.
 */
package com.obdavex.app.supercommunity.cache;

import com.google.gson.reflect.TypeToken;
import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceRespModel;

import java.util.List;

class GuardDeviceTypeToken extends TypeToken<List<GuardDeviceRespModel>> {

    final GuardDeviceCache cache;

    GuardDeviceTypeToken(GuardDeviceCache cache){
        super();
        this.cache = cache;
    }
}
