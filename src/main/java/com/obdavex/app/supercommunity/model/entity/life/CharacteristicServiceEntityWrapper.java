/*
 * Holds one code string and one Data object, which names a category with an int id and carries a
 * list of ServiceList entries. Each ServiceList entry is a flat record of fifty-two fields: ids,
 * text, int codes and flags, money and rate amounts as int, version bounds as strings, and four
 * Date stamps. A reader goes from the outside in: getData, then getList, then each entry's
 * getters. Any of these steps can yield null when its setter was never called, so each level needs
 * its own null check.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.Date;
import java.util.List;

public class CharacteristicServiceEntityWrapper extends EntityWrapper {

    /**
     * Kept as a String, so two codes must be compared with equals and not with ==.
     */
    private String code;
    /**
     * Null until setData is called, and getData hands back that same object.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be built without an instance of the outer wrapper.
     */
    public static class Data {
        /**
         * An int that reads 0 when never set, so an unset id looks the same as a real id of 0.
         */
        private int id;
        private String category;
        /**
         * Null, not empty, when never set, so a loop over getList needs a null check first.
         */
        private List<ServiceList> list;

        public int getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public List<ServiceList> getList() {
            return list;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * Keeps the caller's list object, so items added to that list later also show up through
         * getList.
         */
        public void setList(List<ServiceList> list) {
            this.list = list;
        }
    }

    /**
     * Sits beside Data and not inside it, and in this file it is used only as the element type of
     * Data's list.
     */
    public static class ServiceList {
        private int id;
        private String title;
        private String description;
        /**
         * merchantId is an int while appId below is a long, so only appId can hold values above
         * 2147483647.
         */
        private int merchantId;
        private String accountId;
        private long appId;
        private String appSecret;
        /**
         * type, userRange, provideType, groundMode, pageType, status and the other int codes
         * accept any int, and nothing in this class limits them to a fixed set.
         */
        private int type;
        private int userRange;
        /**
         * Money amounts such as this one and paidCautionMoney are int, so they hold whole numbers
         * only, and a value such as 12.5 cannot be stored.
         */
        private int receivableCautionMoney;
        private int reorder;
        private String notifyUrl;
        private String balanceReceiveEmail;
        /**
         * isAccount, isNeedHardware, isNeedPropAddrBind and available4Click are int and not
         * boolean, so any int fits and callers decide which values mean yes.
         */
        private int isAccount;
        private String accountReceivableProject;
        private int categoryId;
        private String shot;
        private int provideType;
        private int groundMode;
        private String disablePng;
        private String clause;
        /**
         * Version bounds are plain strings, so comparing them with String.compareTo gives text
         * order, in which "10.0" sorts before "9.0".
         */
        private String minIosVersion;
        private String maxIosVersion;
        /**
         * The accessors repeat this field spelling exactly, so the methods to call are
         * getMinAndoirdVersion and setMinAndoirdVersion.
         */
        private String minAndoirdVersion;
        private String maxAndoirdVersion;
        private int status;
        private int recommendLevel;
        private int pageType;
        private String link;
        private String remark;
        private int cautionMoneyStatus;
        private int paidCautionMoney;
        /**
         * An int, so a rate such as 2.5 cannot be held; this class fixes no unit or scale for it.
         */
        private int commissionRate;
        private int isNeedHardware;
        private int isNeedPropAddrBind;
        private int auditStatus;
        private String auditComment;
        private int groundAuditStatus;
        private int available4Click;
        private String cautionBillId;
        private String clauseId;
        private int cautionMoneyType;
        /**
         * Each of the four Date fields stays null until set, and it is stored and returned as the
         * same object, with no copy made.
         */
        private Date groundTime;
        private Date auditTime;
        private Date createTime;
        private Date updateTime;
        private String png;
        private String underReason;
        private String categoryName;
        private String cautionMoneyPic;
        /**
         * Another whole-number int; a fractional target cannot be held here.
         */
        private int targetMonthTurnover;
        private String serviceNeed;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getAccountId() {
            return accountId;
        }

        /**
         * Returns a long, so assigning the result to an int variable needs a cast, and for values
         * above 2147483647 that cast drops the high bits.
         */
        public long getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        /**
         * Returns the raw int code as stored; an unset field reads 0, which cannot be told apart
         * from a real code of 0.
         */
        public int getType() {
            return type;
        }

        public int getUserRange() {
            return userRange;
        }

        public int getReceivableCautionMoney() {
            return receivableCautionMoney;
        }

        public int getReorder() {
            return reorder;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getBalanceReceiveEmail() {
            return balanceReceiveEmail;
        }

        public int getIsAccount() {
            return isAccount;
        }

        public String getAccountReceivableProject() {
            return accountReceivableProject;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getShot() {
            return shot;
        }

        public int getProvideType() {
            return provideType;
        }

        public int getGroundMode() {
            return groundMode;
        }

        public String getDisablePng() {
            return disablePng;
        }

        public String getClause() {
            return clause;
        }

        public String getMinIosVersion() {
            return minIosVersion;
        }

        public String getMaxIosVersion() {
            return maxIosVersion;
        }

        /**
         * The getter name keeps the field's own spelling, so a lookup by a corrected spelling
         * finds no method.
         */
        public String getMinAndoirdVersion() {
            return minAndoirdVersion;
        }

        public String getMaxAndoirdVersion() {
            return maxAndoirdVersion;
        }

        public int getStatus() {
            return status;
        }

        public int getRecommendLevel() {
            return recommendLevel;
        }

        public int getPageType() {
            return pageType;
        }

        public String getLink() {
            return link;
        }

        public String getRemark() {
            return remark;
        }

        public int getCautionMoneyStatus() {
            return cautionMoneyStatus;
        }

        public int getPaidCautionMoney() {
            return paidCautionMoney;
        }

        public int getCommissionRate() {
            return commissionRate;
        }

        public int getIsNeedHardware() {
            return isNeedHardware;
        }

        public int getIsNeedPropAddrBind() {
            return isNeedPropAddrBind;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuditComment() {
            return auditComment;
        }

        public int getGroundAuditStatus() {
            return groundAuditStatus;
        }

        public int getAvailable4Click() {
            return available4Click;
        }

        public String getCautionBillId() {
            return cautionBillId;
        }

        public String getClauseId() {
            return clauseId;
        }

        public int getCautionMoneyType() {
            return cautionMoneyType;
        }

        /**
         * Returns the held Date object itself, so a caller who calls setTime on the result also
         * changes this entry.
         */
        public Date getGroundTime() {
            return groundTime;
        }

        public Date getAuditTime() {
            return auditTime;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public String getPng() {
            return png;
        }

        public String getUnderReason() {
            return underReason;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCautionMoneyPic() {
            return cautionMoneyPic;
        }

        public int getTargetMonthTurnover() {
            return targetMonthTurnover;
        }

        public String getServiceNeed() {
            return serviceNeed;
        }

        /**
         * Like every setter below, this one only assigns the value and checks no range, so
         * negative or out-of-set values are kept as given.
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * Accepts null, after which getTitle returns null; no default text is put in its place.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * Takes a long, so an int argument widens to it with no loss.
         */
        public void setAppId(long appId) {
            this.appId = appId;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserRange(int userRange) {
            this.userRange = userRange;
        }

        /**
         * Stores whole units only; the int parameter cannot carry a fractional amount.
         */
        public void setReceivableCautionMoney(int receivableCautionMoney) {
            this.receivableCautionMoney = receivableCautionMoney;
        }

        public void setReorder(int reorder) {
            this.reorder = reorder;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setBalanceReceiveEmail(String balanceReceiveEmail) {
            this.balanceReceiveEmail = balanceReceiveEmail;
        }

        public void setIsAccount(int isAccount) {
            this.isAccount = isAccount;
        }

        public void setAccountReceivableProject(String accountReceivableProject) {
            this.accountReceivableProject = accountReceivableProject;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setShot(String shot) {
            this.shot = shot;
        }

        public void setProvideType(int provideType) {
            this.provideType = provideType;
        }

        public void setGroundMode(int groundMode) {
            this.groundMode = groundMode;
        }

        public void setDisablePng(String disablePng) {
            this.disablePng = disablePng;
        }

        public void setClause(String clause) {
            this.clause = clause;
        }

        /**
         * The string is stored as given, with no check of its format; a value such as "abc" is
         * kept unchanged.
         */
        public void setMinIosVersion(String minIosVersion) {
            this.minIosVersion = minIosVersion;
        }

        public void setMaxIosVersion(String maxIosVersion) {
            this.maxIosVersion = maxIosVersion;
        }

        public void setMinAndoirdVersion(String minAndoirdVersion) {
            this.minAndoirdVersion = minAndoirdVersion;
        }

        public void setMaxAndoirdVersion(String maxAndoirdVersion) {
            this.maxAndoirdVersion = maxAndoirdVersion;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCautionMoneyStatus(int cautionMoneyStatus) {
            this.cautionMoneyStatus = cautionMoneyStatus;
        }

        public void setPaidCautionMoney(int paidCautionMoney) {
            this.paidCautionMoney = paidCautionMoney;
        }

        public void setCommissionRate(int commissionRate) {
            this.commissionRate = commissionRate;
        }

        public void setIsNeedHardware(int isNeedHardware) {
            this.isNeedHardware = isNeedHardware;
        }

        public void setIsNeedPropAddrBind(int isNeedPropAddrBind) {
            this.isNeedPropAddrBind = isNeedPropAddrBind;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditComment(String auditComment) {
            this.auditComment = auditComment;
        }

        public void setGroundAuditStatus(int groundAuditStatus) {
            this.groundAuditStatus = groundAuditStatus;
        }

        public void setAvailable4Click(int available4Click) {
            this.available4Click = available4Click;
        }

        public void setCautionBillId(String cautionBillId) {
            this.cautionBillId = cautionBillId;
        }

        public void setClauseId(String clauseId) {
            this.clauseId = clauseId;
        }

        public void setCautionMoneyType(int cautionMoneyType) {
            this.cautionMoneyType = cautionMoneyType;
        }

        /**
         * Stores the caller's Date object itself, so later changes to that object show through
         * getGroundTime.
         */
        public void setGroundTime(Date groundTime) {
            this.groundTime = groundTime;
        }

        public void setAuditTime(Date auditTime) {
            this.auditTime = auditTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        public void setPng(String png) {
            this.png = png;
        }

        public void setUnderReason(String underReason) {
            this.underReason = underReason;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCautionMoneyPic(String cautionMoneyPic) {
            this.cautionMoneyPic = cautionMoneyPic;
        }

        /**
         * Any int is accepted, including negatives and 0, and nothing here checks it against the
         * turnover amounts.
         */
        public void setTargetMonthTurnover(int targetMonthTurnover) {
            this.targetMonthTurnover = targetMonthTurnover;
        }

        /**
         * Like the other setters, this one assigns the value with no check, so null is kept and
         * later returned by getServiceNeed.
         */
        public void setServiceNeed(String serviceNeed) {
            this.serviceNeed = serviceNeed;
        }
    }
}
