/*
 * Wraps a response whose data is a list of categories, each a DataBean with a category string and
 * its own list of service entries. A category string is stored both on the group and on each
 * ListBean entry, and nothing here keeps the two in step. The accessors only store and return
 * fields.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityServiceThirdEntityWrapper extends EntityWrapper {
    /**
     * Null until set; the list is returned as stored, not copied.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String category;
        /**
         * Entries of one group are kept in this list, in whatever order the setter received, since
         * nothing sorts it.
         */
        private List<ListBean> list;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One service entry. id, type, provideType and pageType are ints, while the three status
         * fields at the end are Strings.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String title;
            private String png;
            /**
             * Independent of the enclosing DataBean's category; a group with one category can hold
             * entries whose own category differs, because no code compares them.
             */
            private String category;
            /**
             * The snake_case name yields the accessors getService_group and setService_group, so
             * bean tools see a property named service_group.
             */
            private String service_group;
            private String link;
            private int type;
            private int provideType;
            private int pageType;
            /**
             * These three are Strings here, whereas
             * CommunityQueryEntityWrapper.DataBean.ServicePageListBean holds same-named fields as
             * ints; a value such as "1" must go through Integer.parseInt before comparing with
             * that type, and parsing null or non-numeric text throws NumberFormatException.
             */
            private String serviceDisableReason;
            private String available4Click;
            private String isNeedPropAddrBind;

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

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getService_group() {
                return service_group;
            }

            public void setService_group(String service_group) {
                this.service_group = service_group;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getProvideType() {
                return provideType;
            }

            public void setProvideType(int provideType) {
                this.provideType = provideType;
            }

            public int getPageType() {
                return pageType;
            }

            public void setPageType(int pageType) {
                this.pageType = pageType;
            }

            public String getServiceDisableReason() {
                return serviceDisableReason;
            }

            public void setServiceDisableReason(String serviceDisableReason) {
                this.serviceDisableReason = serviceDisableReason;
            }

            public String getAvailable4Click() {
                return available4Click;
            }

            public void setAvailable4Click(String available4Click) {
                this.available4Click = available4Click;
            }

            public String getIsNeedPropAddrBind() {
                return isNeedPropAddrBind;
            }

            public void setIsNeedPropAddrBind(String isNeedPropAddrBind) {
                this.isNeedPropAddrBind = isNeedPropAddrBind;
            }
        }
    }
}
