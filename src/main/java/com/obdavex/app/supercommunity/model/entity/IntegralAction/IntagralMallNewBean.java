/*
 * Response bean whose data is a plain list of entries, each with an int type, a name, start and
 * end times as text, a cover image string and a message link string. Unlike IntagralMallDetailBean
 * and IntegralMallBean, the list sits directly under data with no DataBean around it.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class IntagralMallNewBean extends EntityWrapper {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * No named values are defined for type in this class; an absent value reads as 0.
         */
        private int type;
        private String name;
        /**
         * Start and end are left as text; comparing times needs parsing first, and this class does
         * none.
         */
        private String startTime;
        private String endTime;
        private String coverImg;
        private String msgUrl;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }
    }
}
