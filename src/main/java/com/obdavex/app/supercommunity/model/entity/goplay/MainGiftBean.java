/*
 * Wraps a list of Data entries, each describing one item through numeric codes and several
 * strings. Accessors only read or assign, with no checks or conversions. A caller that turns the
 * numeric codes into displayed text must do that itself.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class MainGiftBean extends EntityWrapper {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private int id;
        /**
         * type and typeName are set separately, and nothing keeps them consistent. An entry with
         * type 2 and a typeName meant for another type is kept as given.
         */
        private int type;
        private int packageType;
        private String name;
        private String typeName;
        private String address;
        private String img;
        /**
         * img and detailUrl are stored as raw strings with no URL parsing, so an empty or
         * malformed value passes through unchanged.
         */
        private String detailUrl;
        /**
         * An int that reads 0 until set, and any number passed to setRecvStatus is stored
         * unchecked.
         */
        private int recvStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getRecvStatus() {
            return recvStatus;
        }

        public void setRecvStatus(int recvStatus) {
            this.recvStatus = recvStatus;
        }
    }
}
