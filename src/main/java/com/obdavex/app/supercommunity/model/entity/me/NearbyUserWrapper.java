/*
 * Returns a code and a flat list of users reusing FocusListBean's entry type, without any paging
 * data.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class NearbyUserWrapper extends EntityWrapper{

    public String code;

    public List<FocusListBean.DataBean.ListBean> data;
}
