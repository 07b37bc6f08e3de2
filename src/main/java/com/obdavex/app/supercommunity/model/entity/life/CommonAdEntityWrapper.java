package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommonAdEntityWrapper extends EntityWrapper {
    private List<CommonAdvertisingBean> data;

    public List<CommonAdvertisingBean> getData() {
        return data;
    }

    public void setData(List<CommonAdvertisingBean> data) {
        this.data = data;
    }

    public static class CommonAdvertisingBean implements Serializable {
        private ServiceBean service;
        private GoodBean good;

        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public GoodBean getGood() {
            return good;
        }

        public void setGood(GoodBean good) {
            this.good = good;
        }
    }

    public static class GoodBean implements Serializable {
    }

    public static class ServiceBean implements Serializable {
    }
}
