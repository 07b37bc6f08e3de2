/*
 * Holds a code string and a list of voucher entries on an EntityWrapper subtype; each entry is a
 * Data object of private fields behind getter and setter pairs. Money appears twice per entry:
 * amount as a double and payAmount as a string, so the two may be formatted differently. Validity
 * bounds are java.util.Date objects.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.Date;
import java.util.List;

public class CardVoucherBean extends EntityWrapper {
	
	private String code;
	/**
	 * Null until setData runs; callers iterating getData must check it.
	 */
	private List<Data> data;
	
	public String getCode() {
		return code;
	}
	public List<Data> getData() {
		return data;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data{
		
		/**
		 * Held as a double, so sums of several amounts can pick up binary rounding, e.g. 0.1 + 0.2
		 * gives 0.30000000000000004.
		 */
		private double amount;
		private String cardNo;
		private String confirmCode;
		private int confirmStatus;
		private String couponName;
		/**
		 * couponType, openStatus and storeNum are public with no accessors, so code reads and
		 * writes them directly; like the other int fields they are 0 when never set.
		 */
		public int couponType;
		private String detailUrl;
		private String icon;
		private int id;
		private int itemType;
		public int openStatus;
		private String payAmount;
		private String remark;
		private int status;
		private String storeId;
		public int storeNum;
		private String storePng;
		private String title;
		private String useRule;
		/**
		 * getValidFromDate and getValidToDate return the stored Date itself, so a caller that
		 * mutates the returned object changes this entry.
		 */
		private Date validFromDate;
		private Date validToDate;

		public double getAmount() {
			return amount;
		}

		public String getCardNo() {
			return cardNo;
		}

		public String getConfirmCode() {
			return confirmCode;
		}

		public int getConfirmStatus() {
			return confirmStatus;
		}

		public String getCouponName() {
			return couponName;
		}

		public String getDetailUrl() {
			return detailUrl;
		}

		public String getIcon() {
			return icon;
		}

		public int getId() {
			return id;
		}

		public int getItemType() {
			return itemType;
		}

		public String getPayAmount() {
			return payAmount;
		}

		public String getRemark() {
			return remark;
		}

		public int getStatus() {
			return status;
		}

		public String getStoreId() {
			return storeId;
		}

		public String getStorePng() {
			return storePng;
		}

		public String getTitle() {
			return title;
		}

		public String getUseRule() {
			return useRule;
		}

		public Date getValidFromDate() {
			return validFromDate;
		}

		public Date getValidToDate() {
			return validToDate;
		}

		public void setAmount(double amount) {
			this.amount = amount;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public void setConfirmCode(String confirmCode) {
			this.confirmCode = confirmCode;
		}

		public void setConfirmStatus(int confirmStatus) {
			this.confirmStatus = confirmStatus;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
		}

		public void setDetailUrl(String detailUrl) {
			this.detailUrl = detailUrl;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setItemType(int itemType) {
			this.itemType = itemType;
		}

		public void setPayAmount(String payAmount) {
			this.payAmount = payAmount;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setStorePng(String storePng) {
			this.storePng = storePng;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUseRule(String useRule) {
			this.useRule = useRule;
		}

		/**
		 * Stores the passed reference without copying, so later changes to the caller's Date show
		 * up here.
		 */
		public void setValidFromDate(Date validFromdate) {
			this.validFromDate = validFromdate;
		}

		public void setValidToDate(Date validTodate) {
			this.validToDate = validTodate;
		}

	}
	
}
