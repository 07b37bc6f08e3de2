/*
 * Models a response that carries a list of service records, adding a data list to whatever
 * EntityWrapper supplies. The outer wrapper stores one list reference and hands it back unchanged.
 * Each CommunityServiceListEntity is a mutable bean: its setters copy values into private fields
 * and its getters return them, with no validation, conversion or derived values. Fields left unset
 * keep Java defaults, which are null for strings, 0 for ints and 0.0 for doubles.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * Declares only the data property; every other member comes from EntityWrapper.
 */
public class CommunityServiceListEntityWrapper extends EntityWrapper {

    /**
     * Null until setData runs. It holds the caller's own list object, so later changes made to
     * that list through any other reference show up here.
     */
    private List<CommunityServiceListEntity> data;

    /**
     * Returns the stored reference, not a copy, and returns null when nothing was set, so callers
     * that loop over it must check first.
     */
    public List<CommunityServiceListEntity> getData() {
        return data;
    }

    /**
     * Accepts null or an empty list without complaint and replaces any earlier list.
     */
    public void setData(List<CommunityServiceListEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances need no outer wrapper and can be built and filled on their
     * own.
     */
    public static class CommunityServiceListEntity {

        private String accountId;
        private String appId;
        private String appSecret;
        private String auditComment;
        /**
         * Integer code with no range check; an unset value reads as 0, which cannot be told apart
         * from an explicit 0.
         */
        private int auditStatus;
        /**
         * Timestamps here are plain strings with no format enforced; sorting them as text gives
         * time order only when every value uses the same fixed-width layout.
         */
        private String auditTime;
        /**
         * Held as a String while id and merchantId are ints, so comparing it with a numeric id
         * needs parsing when it holds digits, e.g. Integer.parseInt("12").
         */
        private String categoryId;
        private int cautionMoneyStatus;
        private String clause;
        private String clauseId;
        private String createTime;
        private String description;
        private int groundMode;
        private int id;
        private int isAccount;
        /**
         * A String, unlike the int flag isAccount above, so an unset value is null rather than 0.
         */
        private String isNeedHardware;
        private String link;
        private int merchantId;
        /**
         * Stored as a double, so amounts carry binary rounding: adding 0.1 and 0.2 gives
         * 0.30000000000000004, and totals built from these values may need rounding before display
         * or comparison.
         */
        private double paidCautionMoney;
        private String png;
        private int provideType;
        private int reorder;
        private int status;
        private double targetMonthTurnover;
        private String title;
        private int type;
        private String updateTime;

        public String getAccountId() {
            return accountId;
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

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getCautionMoneyStatus() {
            return cautionMoneyStatus;
        }

        public String getClause() {
            return clause;
        }

        public String getClauseId() {
            return clauseId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public int getGroundMode() {
            return groundMode;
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

        public String getLink() {
            return link;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public double getPaidCautionMoney() {
            return paidCautionMoney;
        }

        public String getPng() {
            return png;
        }

        public int getProvideType() {
            return provideType;
        }

        public int getReorder() {
            return reorder;
        }

        public int getStatus() {
            return status;
        }

        public double getTargetMonthTurnover() {
            return targetMonthTurnover;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Setters store their argument directly; none checks for null, range or format, and each
         * overwrites any earlier value.
         */
        public void setAccountId(String accountId) {
            this.accountId = accountId;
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

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCautionMoneyStatus(int cautionMoneyStatus) {
            this.cautionMoneyStatus = cautionMoneyStatus;
        }

        public void setClause(String clause) {
            this.clause = clause;
        }

        public void setClauseId(String clauseId) {
            this.clauseId = clauseId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGroundMode(int groundMode) {
            this.groundMode = groundMode;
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

        public void setLink(String link) {
            this.link = link;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * Any double is accepted, including negatives and NaN; nothing here enforces a valid
         * amount.
         */
        public void setPaidCautionMoney(double paidCautionMoney) {
            this.paidCautionMoney = paidCautionMoney;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public void setProvideType(int provideType) {
            this.provideType = provideType;
        }

        public void setReorder(int reorder) {
            this.reorder = reorder;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTargetMonthTurnover(double targetMonthTurnover) {
            this.targetMonthTurnover = targetMonthTurnover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The class declares no constructor, so the implicit no-argument one creates an instance
         * with every field at its default until these setters run.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
