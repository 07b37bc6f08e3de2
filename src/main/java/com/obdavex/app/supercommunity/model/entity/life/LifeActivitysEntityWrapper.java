/*
 * Holds a list of entries that each pair a title string with a link string, with no ids or types.
 * The wrapper adds only this data list to EntityWrapper, stored and returned by reference.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LifeActivitysEntityWrapper extends EntityWrapper {
    private List<LifeActivitysBean> data;

    public List<LifeActivitysBean> getData() {
        return data;
    }

    public void setData(List<LifeActivitysBean> data) {
        this.data = data;
    }

    public static class LifeActivitysBean implements Serializable {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
