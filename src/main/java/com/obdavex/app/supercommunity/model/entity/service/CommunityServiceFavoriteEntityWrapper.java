/*
 * Holds a flat list of DataBean service records behind getData and setData, each record storing
 * account, audit, caution-money, clause, version-range and display values as plain fields. Unlike
 * CommunityServiceEntityWrapper there is no category grouping level: records sit directly in the
 * list. Each accessor only reads or writes its own field, so values are never validated, converted
 * or copied, and unset fields stay null, 0 or 0.0 according to their type.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable at the top level, and its DataBean implements the interface as well, so an instance
 * whose list holds beans can be written out. Keep both in step when changing either.
 */
public class CommunityServiceFavoriteEntityWrapper extends EntityWrapper implements Serializable {

    /**
     * Null until setData is called; getData returns this same list, so edits made through it
     * change the wrapper.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A standalone class with no link to CommunityServiceEntityWrapper's ListBean: the field sets
     * overlap but differ, this one adding serviceNeed and the min and max version fields and
     * lacking serviceId, categoryName and goodBean, so a change to one class is not reflected in
     * the other.
     */
    public static class DataBean implements Serializable {

        /**
         * Fields are declared in two blocks, this one and another after the accessors; Java lets
         * methods use fields declared later in the class body, so either block can take a new
         * field.
         */
        private String accountId;
        private String accountReceivableProject;
        private String appId;
        private String appSecret;
        /**
         * Audit and ground values are text with no format check, and stay null until set.
         */
        private String auditComment;
        private String auditStatus;
        private String auditTime;
        /**
         * Ints such as this read 0 when never set, which looks the same as an explicit 0.
         */
        private int available4Click;
        private String balanceReceiveEmail;
        private int categoryId;
        private String cautionBillId;
        private String cautionMoneyPic;
        /**
         * The caution-money values are Strings, so any arithmetic on them needs parsing, and null
         * or non-numeric text has to be handled by the caller first.
         */
        private String cautionMoneyStatus;
        private String cautionMoneyType;
        private String clause;
        private String clauseId;
        /**
         * A double, so a fractional rate such as 2.5 is kept whole here, unlike the int field of
         * the same name in the category listing's entries.
         */
        private double commissionRate;
        private String createTime;
        private String description;
        private String groundAuditStatus;
        private String groundMode;
        private String groundTime;
        /**
         * Primitive id, 0 by default; nothing here keeps ids unique across the list.
         */
        private int id;

        public String getAccountId() {
            return accountId;
        }

        public String getAccountReceivableProject() {
            return accountReceivableProject;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getAuditComment() {
            return auditComment;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public int getAvailable4Click() {
            return available4Click;
        }

        public String getBalanceReceiveEmail() {
            return balanceReceiveEmail;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCautionBillId() {
            return cautionBillId;
        }

        public String getCautionMoneyPic() {
            return cautionMoneyPic;
        }

        public String getCautionMoneyStatus() {
            return cautionMoneyStatus;
        }

        public String getCautionMoneyType() {
            return cautionMoneyType;
        }

        public String getClause() {
            return clause;
        }

        public String getClauseId() {
            return clauseId;
        }

        /**
         * Returns a double, so exact equality checks are sensitive to rounding: in double
         * arithmetic 0.1 + 0.2 does not equal 0.3.
         */
        public double getCommissionRate() {
            return commissionRate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public String getGroundAuditStatus() {
            return groundAuditStatus;
        }

        public String getGroundMode() {
            return groundMode;
        }

        public String getGroundTime() {
            return groundTime;
        }

        public int getId() {
            return id;
        }

        public int getIsAccount() {
            return isAccount;
        }

        public String getIsNeedHardware() {
            return isNeedHardware;
        }

        public int getIsNeedPropAddrBind() {
            return isNeedPropAddrBind;
        }

        public String getLink() {
            return link;
        }

        /**
         * The version getters return Strings exactly as stored and do no comparison; ordering them
         * as text would put "10" before "9", so a caller needing an order must parse them.
         */
        public String getMaxAndoirdVersion() {
            return maxAndoirdVersion;
        }

        public String getMaxIosVersion() {
            return maxIosVersion;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getMinAndoirdVersion() {
            return minAndoirdVersion;
        }

        public String getMinIosVersion() {
            return minIosVersion;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public int getPageType() {
            return pageType;
        }

        public String getPaidCautionMoney() {
            return paidCautionMoney;
        }

        public String getPng() {
            return png;
        }

        public int getProvideType() {
            return provideType;
        }

        public String getReceivableCautionMoney() {
            return receivableCautionMoney;
        }

        /**
         * Returns the double as stored, 0.0 when the bean was never given a level.
         */
        public double getRecommendLevel() {
            return recommendLevel;
        }

        public String getRemark() {
            return remark;
        }

        public int getReorder() {
            return reorder;
        }

        public int getServiceDisableReason() {
            return serviceDisableReason;
        }

        public String getServiceNeed() {
            return serviceNeed;
        }

        public String getShot() {
            return shot;
        }

        public int getStatus() {
            return status;
        }

        public String getTargetMonthTurnover() {
            return targetMonthTurnover;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUnderReason() {
            return underReason;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserRange() {
            return userRange;
        }

        /**
         * Setters below store any value they receive, null included, with no checks or trimming.
         */
        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAccountReceivableProject(String accountReceivableProject) {
            this.accountReceivableProject = accountReceivableProject;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setAuditComment(String auditComment) {
            this.auditComment = auditComment;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setAvailable4Click(int available4Click) {
            this.available4Click = available4Click;
        }

        public void setBalanceReceiveEmail(String balanceReceiveEmail) {
            this.balanceReceiveEmail = balanceReceiveEmail;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCautionBillId(String cautionBillId) {
            this.cautionBillId = cautionBillId;
        }

        public void setCautionMoneyPic(String cautionMoneyPic) {
            this.cautionMoneyPic = cautionMoneyPic;
        }

        public void setCautionMoneyStatus(String cautionMoneyStatus) {
            this.cautionMoneyStatus = cautionMoneyStatus;
        }

        public void setCautionMoneyType(String cautionMoneyType) {
            this.cautionMoneyType = cautionMoneyType;
        }

        public void setClause(String clause) {
            this.clause = clause;
        }

        public void setClauseId(String clauseId) {
            this.clauseId = clauseId;
        }

        /**
         * Accepts any double, including negative, NaN or infinite values; nothing here clamps it.
         */
        public void setCommissionRate(double commissionRate) {
            this.commissionRate = commissionRate;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGroundAuditStatus(String groundAuditStatus) {
            this.groundAuditStatus = groundAuditStatus;
        }

        public void setGroundMode(String groundMode) {
            this.groundMode = groundMode;
        }

        public void setGroundTime(String groundTime) {
            this.groundTime = groundTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAccount(int isAccount) {
            this.isAccount = isAccount;
        }

        public void setIsNeedHardware(String isNeedHardware) {
            this.isNeedHardware = isNeedHardware;
        }

        public void setIsNeedPropAddrBind(int isNeedPropAddrBind) {
            this.isNeedPropAddrBind = isNeedPropAddrBind;
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Each version bound is set on its own, so nothing stops a max value that sorts lower than
         * its min.
         */
        public void setMaxAndoirdVersion(String maxAndoirdVersion) {
            this.maxAndoirdVersion = maxAndoirdVersion;
        }

        public void setMaxIosVersion(String maxIosVersion) {
            this.maxIosVersion = maxIosVersion;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setMinAndoirdVersion(String minAndoirdVersion) {
            this.minAndoirdVersion = minAndoirdVersion;
        }

        public void setMinIosVersion(String minIosVersion) {
            this.minIosVersion = minIosVersion;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setPaidCautionMoney(String paidCautionMoney) {
            this.paidCautionMoney = paidCautionMoney;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public void setProvideType(int provideType) {
            this.provideType = provideType;
        }

        public void setReceivableCautionMoney(String receivableCautionMoney) {
            this.receivableCautionMoney = receivableCautionMoney;
        }

        /**
         * Takes a double, so a level set here keeps its fraction until some caller converts it.
         */
        public void setRecommendLevel(double recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReorder(int reorder) {
            this.reorder = reorder;
        }

        public void setServiceDisableReason(int serviceDisableReason) {
            this.serviceDisableReason = serviceDisableReason;
        }

        public void setServiceNeed(String serviceNeed) {
            this.serviceNeed = serviceNeed;
        }

        public void setShot(String shot) {
            this.shot = shot;
        }

        /**
         * Any int is stored; this bean gives no meaning to particular status values.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setTargetMonthTurnover(String targetMonthTurnover) {
            this.targetMonthTurnover = targetMonthTurnover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnderReason(String underReason) {
            this.underReason = underReason;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserRange(String userRange) {
            this.userRange = userRange;
        }

        /**
         * Second block of fields, read and written by the accessors above; unset Strings are null,
         * ints 0 and the double 0.0.
         */
        private int isAccount;
        private String isNeedHardware;
        private int isNeedPropAddrBind;
        private String link;
        /**
         * Version bounds are Strings, null until set, and each getter passes a null bound back
         * unchanged.
         */
        private String maxAndoirdVersion;
        private String maxIosVersion;
        private String merchantId;
        private String minAndoirdVersion;
        private String minIosVersion;
        private String notifyUrl;
        private int pageType;
        private String paidCautionMoney;
        private String png;
        private int provideType;
        private String receivableCautionMoney;
        /**
         * A double, unlike the int recommendLevel of CommunityServiceEntityWrapper's ListBean, so
         * a value such as 4.5 survives here.
         */
        private double recommendLevel;
        private String remark;
        private int reorder;
        private int serviceDisableReason;
        /**
         * Present only in this bean, not in the category listing's entries.
         */
        private String serviceNeed;
        private String shot;
        private int status;
        private String targetMonthTurnover;
        private String title;
        private int type;
        private String underReason;
        private String updateTime;
        /**
         * Last field of the second block; a field added below it is still visible to every
         * accessor above.
         */
        private String userRange;
    }
}
