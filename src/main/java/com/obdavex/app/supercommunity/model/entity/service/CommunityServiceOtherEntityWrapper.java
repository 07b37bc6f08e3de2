/*
 * Models a response whose data is one DataBean: a category name, an id and a list of ListBean
 * items. ListBean extends CommunityServiceEntityWrapper.DataBean.ListBean and re-implements most
 * of its accessors over its own private fields, so an item handled through the parent type still
 * reads and writes the values held here. Data flows in only through setters and out through
 * getters, and no method converts, validates or derives a value. The wrapper and DataBean are both
 * Serializable, and serializing the whole wrapper further depends on the list and its items.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * 服务装饰类
 */
public class CommunityServiceOtherEntityWrapper extends EntityWrapper implements Serializable {

    /**
     * A single DataBean rather than a list; it is null until setData is called, and getData
     * returns null in that case.
     */
    private DataBean data;


    /**
     * Returns the stored object itself, so changes made through it alter this wrapper's data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups one category with its items; being static, it can be created without an outer
     * wrapper.
     */
    public static class DataBean implements Serializable{

        /**
         * This category string is separate from the category, categoryName and categoryId fields
         * of each item; nothing here keeps them in agreement.
         */
        private String category;
        private int id;
        /**
         * Null when unset. Java serialization of the wrapper succeeds only if the List
         * implementation placed here, and each element in it, can themselves be serialized.
         */
        private List<ListBean> list;

        public String getCategory() {
            return category;
        }

        /**
         * An int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
         */
        public int getId() {
            return id;
        }

        /**
         * Returns the list reference itself; adding or removing items through it changes this
         * bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Replaces the whole list; passing null is allowed and makes getList return null.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends CommunityServiceEntityWrapper.DataBean.ListBean {

            /**
             * Several types here differ from CommunityServiceListEntity: merchantId, groundMode,
             * auditStatus, cautionMoneyStatus, paidCautionMoney and targetMonthTurnover are
             * Strings, and categoryId is an int. Moving values between the two classes needs
             * conversion, e.g. Double.parseDouble("12.5") for an amount.
             */
            private String categoryName;
            private String accountId;
            private String title;
            private String disablePng;
            private String png;
            private String category;
            private String balanceReceiveEmail;
            private int categoryId;
            private String clause;
            private String clauseId;
            /**
             * Time fields in this class are strings with no enforced format; ordering them as text
             * gives time order only when all share one fixed-width layout.
             */
            private String groundTime;
            private int provideType;
            private String userRange;
            private String description;
            private String cautionMoneyPic;
            /**
             * Version bounds are strings. If they are ever compared, compare the numeric parts,
             * since as text "10.0" sorts before "9.0" because '1' precedes '9'.
             */
            private String maxAndoirdVersion;
            private String maxIosVersion;
            private String minAndoirdVersion;
            private String minIosVersion;
            private String link;
            private String appId;
            /**
             * Plain int with no range check; unset reads as 0.
             */
            private int commissionRate;
            private int status;
            private String groundMode;
            private String isNeedHardware;
            private String updateTime;
            private String notifyUrl;
            private int recommendLevel;
            private String accountReceivableProject;
            private String remark;
            private int type;
            private String cautionMoneyType;
            private String appSecret;
            /**
             * Status codes here are Strings, so an unset value is null, not 0 as with the int
             * fields.
             */
            private String cautionMoneyStatus;
            private int reorder;
            private String targetMonthTurnover;
            private String groundAuditStatus;
            private String receivableCautionMoney;
            private String cautionBillId;
            private String createTime;
            private int id;
            private int isAccount;
            /**
             * An int rather than a boolean; any value may be stored, and unset reads as 0.
             */
            private int available4Click;
            private String merchantId;
            private int isNeedPropAddrBind;
            private String auditComment;
            private int serviceDisableReason;
            private String auditStatus;
            private String service_group;
            private String paidCautionMoney;
            private String shot;
            private String serviceNeed;
            private String underReason;
            private String auditTime;
            /**
             * Backs the overridden getPageType and setPageType; defaults to 0.
             */
            private int pageType;

            /**
             * Not derived from any other field and read by no method here except isSelected;
             * starts false on each new instance.
             */
            private boolean selected;

            /**
             * Uses the is- prefix for a boolean, so bean introspection reports a property named
             * selected.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getDisablePng() {
                return disablePng;
            }

            public void setDisablePng(String disablePng) {
                this.disablePng = disablePng;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            /**
             * Returns this class's pageType, so a caller holding the parent type gets this value
             * through dynamic dispatch.
             */
            @Override
            public int getPageType() {
                return pageType;
            }

            @Override
            public void setPageType(int pageType) {
                this.pageType = pageType;
            }

            /**
             * Stored as given; no address format check is made.
             */
            @Override
            public String getBalanceReceiveEmail() {
                return balanceReceiveEmail;
            }

            @Override
            public void setBalanceReceiveEmail(String balanceReceiveEmail) {
                this.balanceReceiveEmail = balanceReceiveEmail;
            }

            @Override
            public String getUserRange() {
                return userRange;
            }

            @Override
            public void setUserRange(String userRange) {
                this.userRange = userRange;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String getShot() {
                return shot;
            }

            @Override
            public void setShot(String shot) {
                this.shot = shot;
            }

            @Override
            public int getCommissionRate() {
                return commissionRate;
            }

            @Override
            public void setCommissionRate(int commissionRate) {
                this.commissionRate = commissionRate;
            }

            /**
             * Bean introspection derives the property name service_group from this method name, so
             * renaming it changes that property for name-based tools.
             */
            public String getService_group() {
                return service_group;
            }

            public void setService_group(String service_group) {
                this.service_group = service_group;
            }

            @Override
            public int getAvailable4Click() {
                return available4Click;
            }

            @Override
            public void setAvailable4Click(int available4Click) {
                this.available4Click = available4Click;
            }

            @Override
            public String getCautionMoneyPic() {
                return cautionMoneyPic;
            }

            @Override
            public void setCautionMoneyPic(String cautionMoneyPic) {
                this.cautionMoneyPic = cautionMoneyPic;
            }

            @Override
            public String getAccountReceivableProject() {
                return accountReceivableProject;
            }

            @Override
            public void setAccountReceivableProject(String accountReceivableProject) {
                this.accountReceivableProject = accountReceivableProject;
            }

            @Override
            public String getGroundAuditStatus() {
                return groundAuditStatus;
            }

            @Override
            public void setGroundAuditStatus(String groundAuditStatus) {
                this.groundAuditStatus = groundAuditStatus;
            }

            @Override
            public String getReceivableCautionMoney() {
                return receivableCautionMoney;
            }

            @Override
            public void setReceivableCautionMoney(String receivableCautionMoney) {
                this.receivableCautionMoney = receivableCautionMoney;
            }

            @Override
            public String getCautionBillId() {
                return cautionBillId;
            }

            @Override
            public void setCautionBillId(String cautionBillId) {
                this.cautionBillId = cautionBillId;
            }

            @Override
            public String getCategoryName() {
                return categoryName;
            }

            @Override
            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            /**
             * auditStatus is a String here while the list entity uses an int, so comparing it with
             * an int code needs parsing first: "1".equals(1) is false.
             */
            @Override
            public String getAuditStatus() {
                return auditStatus;
            }

            @Override
            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            @Override
            public String getAuditTime() {
                return auditTime;
            }

            @Override
            public void setAuditTime(String auditTime) {
                this.auditTime = auditTime;
            }

            @Override
            public String getAuditComment() {
                return auditComment;
            }

            @Override
            public void setAuditComment(String auditComment) {
                this.auditComment = auditComment;
            }

            public String getMaxAndoirdVersion() {
                return maxAndoirdVersion;
            }

            public void setMaxAndoirdVersion(String maxAndoirdVersion) {
                this.maxAndoirdVersion = maxAndoirdVersion;
            }

            public String getMaxIosVersion() {
                return maxIosVersion;
            }

            public void setMaxIosVersion(String maxIosVersion) {
                this.maxIosVersion = maxIosVersion;
            }

            public String getMinAndoirdVersion() {
                return minAndoirdVersion;
            }

            public void setMinAndoirdVersion(String minAndoirdVersion) {
                this.minAndoirdVersion = minAndoirdVersion;
            }

            public String getMinIosVersion() {
                return minIosVersion;
            }

            public void setMinIosVersion(String minIosVersion) {
                this.minIosVersion = minIosVersion;
            }

            @Override
            public String getGroundTime() {
                return groundTime;
            }

            @Override
            public void setGroundTime(String groundTime) {
                this.groundTime = groundTime;
            }

            @Override
            public String getPaidCautionMoney() {
                return paidCautionMoney;
            }

            @Override
            public void setPaidCautionMoney(String paidCautionMoney) {
                this.paidCautionMoney = paidCautionMoney;
            }

            @Override
            public String getCautionMoneyStatus() {
                return cautionMoneyStatus;
            }

            @Override
            public void setCautionMoneyStatus(String cautionMoneyStatus) {
                this.cautionMoneyStatus = cautionMoneyStatus;
            }

            /**
             * An int flag; 0 is both the default and a storable value, so unset and explicitly
             * zero look the same.
             */
            @Override
            public int getIsNeedPropAddrBind() {
                return isNeedPropAddrBind;
            }

            @Override
            public void setIsNeedPropAddrBind(int isNeedPropAddrBind) {
                this.isNeedPropAddrBind = isNeedPropAddrBind;
            }

            public String getServiceNeed() {
                return serviceNeed;
            }

            public void setServiceNeed(String serviceNeed) {
                this.serviceNeed = serviceNeed;
            }

            @Override
            public int getCategoryId() {
                return categoryId;
            }


            @Override
            public String getAccountId() {
                return accountId;
            }

            @Override
            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            @Override
            public String getClause() {
                return clause;
            }

            @Override
            public void setClause(String clause) {
                this.clause = clause;
            }

            @Override
            public String getClauseId() {
                return clauseId;
            }

            @Override
            public void setClauseId(String clauseId) {
                this.clauseId = clauseId;
            }

            @Override
            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns a String, while CommunityServiceListEntity keeps groundMode as an int, so
             * code bridging the two must convert.
             */
            @Override
            public String getGroundMode() {
                return groundMode;
            }

            @Override
            public void setGroundMode(String groundMode) {
                this.groundMode = groundMode;
            }

            @Override
            public int getId() {
                return id;
            }

            /**
             * Overwrites the id with no uniqueness check, so two items in one list may carry the
             * same id.
             */
            @Override
            public void setId(int id) {
                this.id = id;
            }

            @Override
            public String getIsNeedHardware() {
                return isNeedHardware;
            }

            @Override
            public void setIsNeedHardware(String isNeedHardware) {
                this.isNeedHardware = isNeedHardware;
            }

            @Override
            public String getLink() {
                return link;
            }

            @Override
            public void setLink(String link) {
                this.link = link;
            }

            @Override
            public String getPng() {
                return png;
            }

            @Override
            public void setPng(String png) {
                this.png = png;
            }

            @Override
            public int getProvideType() {
                return provideType;
            }

            @Override
            public void setProvideType(int provideType) {
                this.provideType = provideType;
            }

            @Override
            public int getReorder() {
                return reorder;
            }

            @Override
            public void setReorder(int reorder) {
                this.reorder = reorder;
            }

            @Override
            public int getStatus() {
                return status;
            }

            @Override
            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Kept as text, so summing turnovers across items needs parsing: "1500" and "2500"
             * give 4000.0 after Double.parseDouble.
             */
            @Override
            public String getTargetMonthTurnover() {
                return targetMonthTurnover;
            }

            @Override
            public void setTargetMonthTurnover(String targetMonthTurnover) {
                this.targetMonthTurnover = targetMonthTurnover;
            }

            @Override
            public int getType() {
                return type;
            }

            @Override
            public void setType(int type) {
                this.type = type;
            }

            /**
             * merchantId is text here but an int in CommunityServiceListEntity; Integer.parseInt
             * on a non-numeric value would throw NumberFormatException.
             */
            @Override
            public String getMerchantId() {
                return merchantId;
            }

            @Override
            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }

            @Override
            public String getCautionMoneyType() {
                return cautionMoneyType;
            }

            @Override
            public void setCautionMoneyType(String cautionMoneyType) {
                this.cautionMoneyType = cautionMoneyType;
            }

            @Override
            public String getCreateTime() {
                return createTime;
            }

            @Override
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            @Override
            public String getUpdateTime() {
                return updateTime;
            }

            @Override
            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String getNotifyUrl() {
                return notifyUrl;
            }

            @Override
            public void setNotifyUrl(String notifyUrl) {
                this.notifyUrl = notifyUrl;
            }

            /**
             * Any int is accepted; no ordering or range is enforced for recommendLevel.
             */
            @Override
            public int getRecommendLevel() {
                return recommendLevel;
            }

            @Override
            public void setRecommendLevel(int recommendLevel) {
                this.recommendLevel = recommendLevel;
            }

            @Override
            public int getIsAccount() {
                return isAccount;
            }

            @Override
            public void setIsAccount(int isAccount) {
                this.isAccount = isAccount;
            }

            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public void setAppId(String appId) {
                this.appId = appId;
            }

            @Override
            public String getAppSecret() {
                return appSecret;
            }

            @Override
            public void setAppSecret(String appSecret) {
                this.appSecret = appSecret;
            }

            @Override
            public String getRemark() {
                return remark;
            }

            @Override
            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Numeric reason code, kept apart from the free-text underReason below; setting one
             * never updates the other.
             */
            @Override
            public int getServiceDisableReason() {
                return serviceDisableReason;
            }

            @Override
            public void setServiceDisableReason(int serviceDisableReason) {
                this.serviceDisableReason = serviceDisableReason;
            }

            @Override
            public String getUnderReason() {
                return underReason;
            }

            /**
             * Stores the text as given, null included; nothing clears it when status or
             * serviceDisableReason changes.
             */
            @Override
            public void setUnderReason(String underReason) {
                this.underReason = underReason;
            }

        }
    }
}
