/*
 * Plain record of one notice: its ids, the community id and name, a title and a publish time
 * string.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

public class NoticeListModel extends BaseModel {
    public long id;
    public long cardId; // 仅当类型为“5-激励”时存在
    public int communityId;
    public String communityName;
    public String title;
    public String publishTime;
}
