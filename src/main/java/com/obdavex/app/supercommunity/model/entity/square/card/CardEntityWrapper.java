/*
 * A response wrapper that adds one payload, a CommunityCardEntity, on top of the EntityWrapper
 * base. That payload carries the list of CardBean items, and both levels stay null unless their
 * setters are called.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

/**
 * 模板类型列表
 */
public class CardEntityWrapper extends EntityWrapper {


    private CommunityCardEntity data;

    public CommunityCardEntity getData() {
        return data;
    }

    public void setData(CommunityCardEntity data) {
        this.data = data;
    }

    public static class CommunityCardEntity{

        private List<CardBean> list;

        public List<CardBean> getList() {
            return list;
        }

        public void setList(List<CardBean> list) {
            this.list = list;
        }
    }
}
