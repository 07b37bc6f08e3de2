/*
 * A response carrying three option lists, each made of key and value string pairs. OpenStoreType,
 * OpenStoreDiscountType and OpenStorePostage have the same two fields but are distinct classes, so
 * one cannot be assigned to a list of another. Any list whose key is missing stays null.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommodityFiflterEntityWrapper extends EntityWrapper {
    /**
     * The nested payload class is named Data; each of its three lists is reached through getData()
     * first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Each list is bound by its field name, so renaming a field changes which JSON key fills
         * it.
         */
        private List<OpenStoreType> openStoreType;
        private List<OpenStoreDiscountType> openStoreDiscountType;
        private List<OpenStorePostage> openStorePostage;

        public List<OpenStoreType> getOpenStoreType() {
            return openStoreType;
        }

        public void setOpenStoreType(List<OpenStoreType> openStoreType) {
            this.openStoreType = openStoreType;
        }

        public List<OpenStoreDiscountType> getOpenStoreDiscountType() {
            return openStoreDiscountType;
        }

        public void setOpenStoreDiscountType(List<OpenStoreDiscountType> openStoreDiscountType) {
            this.openStoreDiscountType = openStoreDiscountType;
        }

        public List<OpenStorePostage> getOpenStorePostage() {
            return openStorePostage;
        }

        public void setOpenStorePostage(List<OpenStorePostage> openStorePostage) {
            this.openStorePostage = openStorePostage;
        }
    }

    /**
     * A key and value pair, both strings; the two classes below repeat this shape under their own
     * names.
     */
    public static class OpenStoreType implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same two string fields as OpenStoreType, but a separate type used only by
     * openStoreDiscountType.
     */
    public static class OpenStoreDiscountType implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same two string fields again, used only by openStorePostage.
     */
    public static class OpenStorePostage implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
