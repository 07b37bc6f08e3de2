package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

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
            private List<ListBean> list;

            public int getNext() {
                return next;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public boolean isHasNext() {
                return hasNext;
            }

            public void setHasNext(boolean hasNext) {
                this.hasNext = hasNext;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {
                private int id;
                private String title;
                private String png;
                private String serviceDescription;
                private int isNeedPropAddrBind;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPng() {
                    return png;
                }

                public void setPng(String png) {
                    this.png = png;
                }

                public String getServiceDescription() {
                    return serviceDescription;
                }

                public void setServiceDescription(String serviceDescription) {
                    this.serviceDescription = serviceDescription;
                }

                public int getIsNeedPropAddrBind() {
                    return isNeedPropAddrBind;
                }

                public void setIsNeedPropAddrBind(int isNeedPropAddrBind) {
                    this.isNeedPropAddrBind = isNeedPropAddrBind;
                }
            }
        }
    }
}
