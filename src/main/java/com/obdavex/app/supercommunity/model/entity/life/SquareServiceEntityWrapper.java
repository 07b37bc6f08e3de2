/*
 * Holds a list of CommunityServiceListBean entries. Each has an id, a title, a png string, a link,
 * three int codes, two more int values and two public boolean fields. The wrapper adds only the
 * data list to EntityWrapper, and the entries contain no logic.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class SquareServiceEntityWrapper extends EntityWrapper {
    private List<CommunityServiceListBean> data;

    public List<CommunityServiceListBean> getData() {
        return data;
    }

    public void setData(List<CommunityServiceListBean> data) {
        this.data = data;
    }

    /**
     * Shares id, title, png, type, pageType and provideType with
     * CommonAdEntityWrapper.ServiceBean, but the two classes have no common supertype.
     */
    public static class CommunityServiceListBean implements Serializable {
        private int id;
        private String title;
        private String png;
        private String link;
        private int type;
        private int pageType;
        private int provideType;
        /**
         * isNeedPropAddrBind and available4Click are ints rather than booleans. This class does
         * not limit them to 0 and 1, so any int value can be stored and read back.
         */
        private int isNeedPropAddrBind;
        private int available4Click;
        /**
         * isNew and isShake are public fields with no getter or setter, so they are read and
         * written directly. Being boolean, they start false on each new instance.
         */
        public boolean isNew;
        public boolean isShake;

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

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public int getProvideType() {
            return provideType;
        }

        public void setProvideType(int provideType) {
            this.provideType = provideType;
        }

        public int getIsNeedPropAddrBind() {
            return isNeedPropAddrBind;
        }

        public void setIsNeedPropAddrBind(int isNeedPropAddrBind) {
            this.isNeedPropAddrBind = isNeedPropAddrBind;
        }

        public int getAvailable4Click() {
            return available4Click;
        }

        public void setAvailable4Click(int available4Click) {
            this.available4Click = available4Click;
        }
    }
}
