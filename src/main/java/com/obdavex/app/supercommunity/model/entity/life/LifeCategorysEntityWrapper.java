/*
 * Holds a list of category entries, each with an int id, a title, a png string and a link. The
 * wrapper adds only this data list to EntityWrapper and keeps no other state.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LifeCategorysEntityWrapper extends EntityWrapper {
    private List<LifeCategorysBean> data;

    public List<LifeCategorysBean> getData() {
        return data;
    }

    public void setData(List<LifeCategorysBean> data) {
        this.data = data;
    }

    /**
     * The fields match CommonAdEntityWrapper.ServiceBean's id, title and png, plus a link. This
     * class is separate from it and carries none of its type codes.
     */
    public static class LifeCategorysBean implements Serializable {
        private int id;
        private String title;
        private String png;
        private String link;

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
    }
}
