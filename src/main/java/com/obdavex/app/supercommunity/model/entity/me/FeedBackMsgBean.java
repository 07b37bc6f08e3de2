/*
 * Carries one feedback record beside a response code: content, type and type name, image, reply
 * text and reply state, plus create, reply and update times as strings.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.google.gson.annotations.SerializedName;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class FeedBackMsgBean extends EntityWrapper{

    public DataBean data;
    public String code;

    public static class DataBean {

        /**
         * Gson maps the JSON key status onto statusX, so the annotation value, not the field name,
         * must match the payload.
         */
        @SerializedName("status")
        public int statusX;
        public String createTime;
        public int uid;
        public String content;
        public int replyStatus;
        public String replyTime;
        public String updateTime;
        public String typeName;
        public int type;
        public String replyAnswer;
        public int id;
        public String picImg;
        public int passportId;
    }
}
