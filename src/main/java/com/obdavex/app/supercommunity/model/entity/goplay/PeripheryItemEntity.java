package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class PeripheryItemEntity extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }
    }

    public static class ListData implements Serializable {
    }

    public static class PoiType implements Serializable {
    }

    public static class PoiRel implements Serializable {
    }

    public static class Ext implements Serializable {
    }
}
