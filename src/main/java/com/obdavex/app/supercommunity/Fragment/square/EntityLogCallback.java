/*
 * Logs only a success or failure marker under one debug tag when an entity request finishes. The
 * response body, error code and message are not shown to the user.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;

/**
 * Callback for entity log (simple)
 */
class EntityLogCallback extends Callback2<EntityWrapper> {
    final SquareFragment fragment;

    EntityLogCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper response) {
        LogUtil.logDebugWithTag("cy---662", "成功");
    }

    @Override
    public void onError(String code, String msg) {
        LogUtil.logDebugWithTag("cy---662", "失败");
    }
}
