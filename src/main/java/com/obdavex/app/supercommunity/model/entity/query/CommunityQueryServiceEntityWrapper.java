/*
 * Wraps a paged service search response: data holds servicePageList, which carries an int next, a
 * hasNext flag and a list of service entries typed as
 * CommunityServiceEntityWrapper.DataBean.ListBean. The accessors only store and return these
 * values.
 */
package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityQueryServiceEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private ServicePageListBean servicePageList;

        public ServicePageListBean getServicePageList() {
            return servicePageList;
        }

        public void setServicePageList(ServicePageListBean servicePageList) {
            this.servicePageList = servicePageList;
        }

        public static class ServicePageListBean implements Serializable {
            private int next;
            private boolean hasNext;
            /**
             * The list is typed with the parent entry type, so it can hold instances of that class
             * or of the subclass declared below.
             */
            private List<CommunityServiceEntityWrapper.DataBean.ListBean> list;

            public int getNext() {
                return next;
            }

            public void setNext(int next) {
                this.next = next;
            }

            /**
             * JavaBean boolean getter naming exposes this as a property called hasNext; it reads
             * false until set.
             */
            public boolean isHasNext() {
                return hasNext;
            }

            public void setHasNext(boolean hasNext) {
                this.hasNext = hasNext;
            }

            public List<CommunityServiceEntityWrapper.DataBean.ListBean> getList() {
                return list;
            }

            public void setList(List<CommunityServiceEntityWrapper.DataBean.ListBean> list) {
                this.list = list;
            }

            /**
             * Adds no members, so an instance carries exactly what it inherits from its parent
             * type.
             */
            public static class ListBean extends CommunityServiceEntityWrapper.DataBean.ListBean {
            }
        }
    }
}
