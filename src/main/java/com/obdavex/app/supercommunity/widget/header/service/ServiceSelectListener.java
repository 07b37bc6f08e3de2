/*
 * Receives the service bean a user tapped; HeaderItemClickListener calls it for every item except
 * "more".
 */
package com.obdavex.app.supercommunity.widget.header.service;

import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

public interface ServiceSelectListener {
    void onServiceSelected(SquareServiceEntityWrapper.CommunityServiceListBean entityWrapper);
}
