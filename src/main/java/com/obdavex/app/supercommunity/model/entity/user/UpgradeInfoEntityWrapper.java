/*
 * Carries a version-check answer as two version records, newest and lowest, each with a version
 * string, a text and a download field, nested under data. Every nested class is Serializable, so
 * the whole answer can be written out as one object.
 */
package com.obdavex.app.supercommunity.model.entity.user;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;

public class UpgradeInfoEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Either record stays null when the response omits it, so check both before reading their
         * fields.
         */
        private VersionBean newest;
        private VersionBean lowest;

        public VersionBean getNewest() {
            return newest;
        }

        public void setNewest(VersionBean newest) {
            this.newest = newest;
        }

        public VersionBean getLowest() {
            return lowest;
        }

        public void setLowest(VersionBean lowest) {
            this.lowest = lowest;
        }

        public static class VersionBean implements Serializable {
            private String version;
            private String content;
            private Object down_url;

            /**
             * The version is plain text, so a caller comparing versions must split it into
             * numbers: as strings, "1.10".compareTo("1.9") is negative because '1' sorts before
             * '9'.
             */
            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Typed Object, so it keeps whatever JSON value the parser produced; callers must
             * check its type or call toString before using it as an address.
             */
            public Object getDown_url() {
                return down_url;
            }

            public void setDown_url(Object down_url) {
                this.down_url = down_url;
            }
        }
    }
}
