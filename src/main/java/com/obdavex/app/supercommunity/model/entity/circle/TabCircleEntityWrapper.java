/*
 * A paged circle response. The data holds a ListBean, which carries a page count and the page's
 * items, so the items are reached by data.getList().getList(). The items are RecommendCircleBean,
 * the same type used by RecommendCircleEntityWrapper and CircleEntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.circle;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class TabCircleEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Despite its name, this is a single page object rather than a list; the actual items are
         * in its own list field.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * The page count defaults to 0 when absent, which a caller paging through results
             * would read as having no pages.
             */
            private int pages;
            private List<RecommendCircleEntityWrapper.RecommendCircleBean> list;

            public int getPages() {
                return pages;
            }

            public void setPages(int pages) {
                this.pages = pages;
            }

            public List<RecommendCircleEntityWrapper.RecommendCircleBean> getList() {
                return list;
            }

            public void setList(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
                this.list = list;
            }
        }
    }
}
