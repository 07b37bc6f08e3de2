/*
 * Models a categorized listing of services. The wrapper holds a list of DataBean groups, each with
 * a category label, an id and its own list of ListBean entries, and each ListBean describes one
 * service in detail, including an embedded CommonAdEntityWrapper.GoodBean. All three levels
 * implement Serializable, so the whole tree can be written as one object graph as long as every
 * object it references is serializable too. Each accessor only reads or writes its field: nothing
 * validates, copies or defaults values, so lists and nested beans are shared by reference and stay
 * null until set.
 */
package com.obdavex.app.supercommunity.model.entity.service;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's members; adding,
 * removing or retyping a field changes it, and instances written before such a change can no
 * longer be read back.
 */
public class CommunityServiceEntityWrapper extends EntityWrapper implements Serializable{



    /**
     * Null until setData is called, so code that loops over getData must guard against null; an
     * empty list is stored just as given.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this wrapper.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are visible
     * here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Groups entries under one category: category and id describe the group while list holds its
     * entries, and nothing ties each entry's categoryId or categoryName to these values, so the
     * two can disagree.
     */
    public static class DataBean implements Serializable{

        private String category;
        /**
         * Primitive int, so an unset id reads as 0, which cannot be told apart from a real id of
         * 0.
         */
        private int id;


        private List<ListBean> list;

        public String getCategory() {
            return category;
        }

        public int getId() {
            return id;
        }



        /**
         * Hands back the stored list, not a copy, so entries removed through it vanish from this
         * group.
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




        public void setList(List<ListBean> list) {
            this.list = list;
        }



        /**
         * One service entry, mixing primitive ints, which read 0 when unset, with Strings and a
         * GoodBean, which read null, so the test for a missing value depends on each field's type.
         */
        public static class ListBean implements Serializable {

            /**
             * Identifiers such as accountId, appId and merchantId are kept as Strings, null until
             * set; nothing checks their format.
             */
            private String accountId;
            private String accountReceivableProject;
            private String appId;
            /**
             * Not marked transient, so when this bean is serialized the value is written out
             * together with every other field.
             */
            private String appSecret;
            /**
             * Audit, ground and time values are plain text; no date or status format is enforced
             * here, so any parsing is up to the caller.
             */
            private String auditComment;
            private String auditStatus;
            private String auditTime;
            /**
             * An int, so it reads 0 when never set, which looks the same as an explicit 0.
             */
            private int available4Click;
            private String balanceReceiveEmail;
            /**
             * The numeric categoryId and the text categoryName are stored independently; setting
             * one never updates the other.
             */
            private int categoryId;
            private String categoryName;
            /**
             * The caution-money fields, like targetMonthTurnover further down, hold their values
             * as Strings, so adding or comparing them needs explicit parsing, and a null or
             * non-numeric value has to be handled before that.
             */
            private String cautionBillId;
            private String cautionMoneyPic;
            private String cautionMoneyStatus;
            private String cautionMoneyType;
            private String clause;
            private String clauseId;
            /**
             * An int here but a double in CommunityServiceFavoriteEntityWrapper.DataBean; copying
             * a rate of 2.5 from that bean into this field with a cast keeps only 2.
             */
            private int commissionRate;
            private String createTime;
            private String description;
            private int flagship;
            /**
             * Typed by another wrapper's nested class; serializing this entry with a non-null
             * goodBean works only if GoodBean implements Serializable, otherwise
             * ObjectOutputStream throws NotSerializableException.
             */
            private CommonAdEntityWrapper.GoodBean goodBean;
            private String groundAuditStatus;
            private String groundMode;
            private String groundTime;
            /**
             * id and serviceId are separate ints, both 0 by default, and neither is derived from
             * the other.
             */
            private int id;
            /**
             * isAccount and isNeedPropAddrBind are ints while isNeedHardware is a String, so each
             * needs its own kind of test: numeric comparison for the ints, equals for the String.
             */
            private int isAccount;
            private String isNeedHardware;
            private int isNeedPropAddrBind;
            private String link;
            private String merchantId;
            private String notifyUrl;
            private int pageType;
            private String paidCautionMoney;
            private String png;
            private int provideType;
            private String receivableCautionMoney;
            /**
             * An int here but a double in CommunityServiceFavoriteEntityWrapper.DataBean, so a
             * level of 3.5 from that bean becomes 3 if cast into this field.
             */
            private int recommendLevel;
            private String remark;
            /**
             * Only stored; nothing in this class sorts entries by it, so a list keeps whatever
             * order setList was given.
             */
            private int reorder;
            private String serviceDescription;
            private int serviceDisableReason;
            private int serviceId;
            private String shot;
            private int status;
            private String targetMonthTurnover;
            private String title;
            private int type;
            private String underReason;
            private String updateTime;
            private String userRange;


            /**
             * Each getter below returns its field as is, with no fallback: Strings come back null
             * and ints 0 when nothing was set.
             */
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

            public String getCategoryName() {
                return categoryName;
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

            public int getCommissionRate() {
                return commissionRate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDescription() {
                return description;
            }

            public int getFlagship() {
                return flagship;
            }

            /**
             * Returns the same GoodBean instance this entry holds, so changing the returned object
             * changes this entry as well.
             */
            public CommonAdEntityWrapper.GoodBean getGoodBean() {
                return goodBean;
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

            public String getMerchantId() {
                return merchantId;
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

            public int getRecommendLevel() {
                return recommendLevel;
            }

            public String getRemark() {
                return remark;
            }

            public int getReorder() {
                return reorder;
            }

            public String getServiceDescription() {
                return serviceDescription;
            }

            public int getServiceDisableReason() {
                return serviceDisableReason;
            }

            public int getServiceId() {
                return serviceId;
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
             * Setters below store whatever they receive, including null, empty strings and
             * negative numbers, with no validation.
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

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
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
             * Takes an int, so a fractional rate cannot be stored in this bean; a caller
             * converting from a double must choose how to round.
             */
            public void setCommissionRate(int commissionRate) {
                this.commissionRate = commissionRate;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFlagship(int flagship) {
                this.flagship = flagship;
            }

            /**
             * Stores the given GoodBean itself, so a caller reusing one instance for several
             * entries ends up with all of them sharing it.
             */
            public void setGoodBean(CommonAdEntityWrapper.GoodBean goodBean) {
                this.goodBean = goodBean;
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

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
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

            public void setRecommendLevel(int recommendLevel) {
                this.recommendLevel = recommendLevel;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReorder(int reorder) {
                this.reorder = reorder;
            }

            public void setServiceDescription(String serviceDescription) {
                this.serviceDescription = serviceDescription;
            }

            public void setServiceDisableReason(int serviceDisableReason) {
                this.serviceDisableReason = serviceDisableReason;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public void setShot(String shot) {
                this.shot = shot;
            }

            /**
             * Any int is accepted; this bean defines no valid range, so an out-of-range code
             * passes through unchanged.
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
        }
    }
}
