/*
 * Chains PeripheryFragment loading: when the service request ends, requestDetail runs for the same
 * communityId whether it succeeded or failed, and only success adds the service items first.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryServiceEntity;
import com.obdavex.app.supercommunity.network.Callback2;

class ServiceCallback extends Callback2<PeripheryServiceEntity> {
    final PeripheryFragment owner;

    ServiceCallback(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(PeripheryServiceEntity result) {
        owner.addServiceItems(result);
        owner.requestDetail(owner.communityId);
    }

    @Override
    public void onError(String code, String msg) {
        owner.requestDetail(owner.communityId);
    }
}
