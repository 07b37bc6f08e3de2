/*
 * Wraps a list of Data entries, each holding four strings plus a public isSelected flag.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class PeripheryBigClassiData extends EntityWrapper {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String parentName;
        /**
         * Held as a String, not a number, so comparing it by content needs equals rather than ==.
         */
        private String parentType;
        /**
         * A single String, and any set of child types packed into it is neither split nor checked
         * here.
         */
        private String childTypes;
        private String picUrl;
        /**
         * Public with no accessor, so code reads and writes it directly. It starts false on every
         * new entry.
         */
        public boolean isSelected;

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getParentType() {
            return parentType;
        }

        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public String getChildTypes() {
            return childTypes;
        }

        public void setChildTypes(String childTypes) {
            this.childTypes = childTypes;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
