package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityCardEntityWrapper extends EntityWrapper {
    private CommunityCardEntity data;

    public CommunityCardEntity getData() {
        return data;
    }

    public void setData(CommunityCardEntity data) {
        this.data = data;
    }

    public static class CommunityCardEntity implements Serializable {
        private List<CommunityCard> list;
        private List<CommunityCard> moments;

        public List<CommunityCard> getList() {
            return list;
        }

        public void setList(List<CommunityCard> list) {
            this.list = list;
        }

        public List<CommunityCard> getMoments() {
            return moments;
        }

        public void setMoments(List<CommunityCard> moments) {
            this.moments = moments;
        }

        public static class CommunityCard implements Serializable {
            private long cid;
            private List<ImagesBean> images;

            public long getCid() {
                return cid;
            }

            public void setCid(long cid) {
                this.cid = cid;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public static class ImagesBean implements Serializable {
            }
        }
    }
}
