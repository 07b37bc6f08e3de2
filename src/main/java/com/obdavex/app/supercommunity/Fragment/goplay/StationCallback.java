/*
 * Chains PeripheryFragment loading: when the station request ends, searchStations runs with the
 * fragment's current communityId, typeId, sortType and pageIndex and a page size of 20, after
 * either success or error. Only success adds the station items first.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryStationEntity;
import com.obdavex.app.supercommunity.network.Callback2;

class StationCallback extends Callback2<PeripheryStationEntity> {
    final PeripheryFragment owner;

    StationCallback(PeripheryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(PeripheryStationEntity result) {
        owner.addStationItems(result);
        owner.searchStations(owner.communityId,
                owner.typeId, owner.sortType,
                owner.pageIndex, 20);
    }

    @Override
    public void onError(String code, String msg) {
        owner.searchStations(owner.communityId,
                owner.typeId, owner.sortType,
                owner.pageIndex, 20);
    }
}
