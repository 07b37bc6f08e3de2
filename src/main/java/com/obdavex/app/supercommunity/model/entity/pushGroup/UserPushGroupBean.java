/*
 * Wraps a response whose data object holds a list of push tags, where each TagList element carries
 * one tag string.
 */
package com.obdavex.app.supercommunity.model.entity.pushGroup;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class UserPushGroupBean extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set; getTagList returns the stored list itself.
         */
        private List<TagList> tagList;

        public List<TagList> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagList> tagList) {
            this.tagList = tagList;
        }
    }

    /**
     * Nested directly in UserPushGroupBean, not inside DataBean, so it is referenced as
     * UserPushGroupBean.TagList.
     */
    public static class TagList implements Serializable {
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
