/*
 * Supplies Gson with the AutoEntranceGuardModel type when getSavedModel parses cached JSON.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.google.gson.reflect.TypeToken;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;

final class AutoEntranceGuardTypeToken extends TypeToken<AutoEntranceGuardModel> {
}
