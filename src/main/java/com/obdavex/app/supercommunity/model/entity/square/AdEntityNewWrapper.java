package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class AdEntityNewWrapper extends EntityWrapper {
    private List<AdEntity> data;

    public List<AdEntity> getData() {
        return data;
    }

    public void setData(List<AdEntity> data) {
        this.data = data;
    }

    public static class AdEntity implements Serializable {
        private int id;
        private String imgUrl;
        private String link;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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
    }
}
