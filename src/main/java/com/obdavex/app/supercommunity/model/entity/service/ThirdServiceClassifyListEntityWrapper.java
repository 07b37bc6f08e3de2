/*
 * Wraps a response that carries a category string next to a list of DataBean entries, each with an
 * int id, a name, an image string and a link.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class ThirdServiceClassifyListEntityWrapper extends EntityWrapper {
    /**
     * Category sits on the wrapper itself, not inside data, so one value applies to the whole
     * list; nothing copies it into the entries.
     */
    private String category;
    private List<DataBean> data;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Uses name where the other service entry types in these classes use title.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String png;
        private String link;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
