/*
 * Models a page response with a code string and one Data object that groups three lists: image
 * entries, voucher entries and CardBean activities. The nested static classes Imgs, Vouchers and
 * Activititys each keep private fields behind getter and setter pairs, with a few public fields
 * beside them. The entity's fields stay null until their setters run, and int fields left unset
 * read as 0.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

public class GoPlayPageBeanEntity extends EntityWrapper {
	
	private String code;
	/**
	 * Null until setData is called, so getData().getImgs() throws NullPointerException before
	 * then.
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
	 * activititys holds CardBean entries, not the Activititys class declared below.
	 */
	public static class Data{
		/**
		 * Null until setImgs runs; getImgs returns the stored list itself, so changes made through
		 * it alter this object.
		 */
		private List<Imgs> imgs;
		/**
		 * vouchers and activititys are public, but only vouchers has a setter; activititys can be
		 * read through its getter and assigned only by direct field access.
		 */
		public List<Vouchers> vouchers;
		public List<CardBean> activititys;

		public List<CardBean> getActivititys() {
			return activititys;
		}

		public List<Imgs> getImgs() {
			return imgs;
		}

		public List<Vouchers> getVouchers() {
			return vouchers;
		}

		public void setImgs(List<Imgs> imgs) {
			this.imgs = imgs;
		}

		public void setVouchers(List<Vouchers> vouchers) {
			this.vouchers = vouchers;
		}

	}
	/**
	 * Unlike CardVoucherBean.Data, this class keeps validity dates as strings and payamount as a
	 * string beside the double amount, and its field names are mostly lower case, so the two
	 * voucher shapes are not interchangeable.
	 */
	public static class Vouchers{
		
		private double amount;
		private String couponname;
		private int coupontype;
		private String coverImg;
		private String detailurl;
		private String icon; 
		private int itemtype;
		private String payamount;
		private String remark;
		/**
		 * remindnum and coverImg have no counterpart in CardVoucherBean.Data.
		 */
		private int remindnum;
		private String storePng;
		private String title;
		private String userule;
		/**
		 * Dates are kept as raw strings and nothing here parses them, so comparing two of them
		 * compares text, e.g. "9" sorts after "10" unless the strings are zero-padded.
		 */
		private String validfromdate;
		private String validtodate;
		public double getAmount() {
			return amount;
		}
		public String getCouponname() {
			return couponname;
		}
		public int getCoupontype() {
			return coupontype;
		}
		public String getCoverImg() {
			return coverImg;
		}
		public String getDetailurl() {
			return detailurl;
		}
		public String getIcon() {
			return icon;
		}
		public int getItemtype() {
			return itemtype;
		}
		public String getPayamount() {
			return payamount;
		}
		public String getRemark() {
			return remark;
		}
		public int getRemindnum() {
			return remindnum;
		}
		public String getStorePng() {
			return storePng;
		}
		public String getTitle() {
			return title;
		}
		public String getUserule() {
			return userule;
		}
		public String getValidfromdate() {
			return validfromdate;
		}
		public String getValidtodate() {
			return validtodate;
		}
		public void setAmount(double amount) {
			this.amount = amount;
		}
		public void setCouponname(String couponname) {
			this.couponname = couponname;
		}
		public void setCoupontype(int coupontype) {
			this.coupontype = coupontype;
		}
		public void setCoverImg(String coverImg) {
			this.coverImg = coverImg;
		}
		public void setDetailurl(String detailurl) {
			this.detailurl = detailurl;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public void setItemtype(int itemtype) {
			this.itemtype = itemtype;
		}
		public void setPayamount(String payamount) {
			this.payamount = payamount;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setRemindnum(int remindnum) {
			this.remindnum = remindnum;
		}
		public void setStorePng(String storePng) {
			this.storePng = storePng;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setUserule(String userule) {
			this.userule = userule;
		}
		public void setValidfromdate(String validfromdate) {
			this.validfromdate = validfromdate;
		}
		public void setValidtodate(String validtodate) {
			this.validtodate = validtodate;
		}
		
	}

	public static class Activititys{

		/**
		 * needSignUp starts at -1 rather than 0, so a value never assigned can be told apart from
		 * an assigned 0; it is public with no accessors.
		 */
		public int needSignUp = -1;
		private int activestatus;
		private int acttype;
		private int category;
		private String coverimg;
		/**
		 * createTime, startTime and endTime are strings, not Date values, so any time comparison
		 * must parse them first.
		 */
		private String createTime;
		private String endTime;
		private int id;
		private String msgtitle;
		private String msgurl;
		private String name;
		private String startTime;

		public int getActivestatus() {
			return activestatus;
		}

		public int getActtype() {
			return acttype;
		}

		public int getCategory() {
			return category;
		}

		public String getCoverimg() {
			return coverimg;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public int getId() {
			return id;
		}

		public String getMsgtitle() {
			return msgtitle;
		}

		public String getMsgurl() {
			return msgurl;
		}

		public String getName() {
			return name;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setActivestatus(int activestatus) {
			this.activestatus = activestatus;
		}

		public void setActtype(int acttype) {
			this.acttype = acttype;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public void setCoverimg(String coverimg) {
			this.coverimg = coverimg;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMsgtitle(String msgtitle) {
			this.msgtitle = msgtitle;
		}

		public void setMsgurl(String msgurl) {
			this.msgurl = msgurl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
	}

	/**
	 * Each image entry carries an action URL, an image URL, a name and two int flags; isNear and
	 * activeStatus are ints, not booleans, so callers compare them to numeric values.
	 */
	public static class Imgs{
		
		private String actUrl;
		private int activeStatus;
		private String imgUrl;
		private int isNear;
		private String name;
		
		public String getActUrl() {
			return actUrl;
		}
		public int getActiveStatus() {
			return activeStatus;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public int getIsNear() {
			return isNear;
		}
		public String getName() {
			return name;
		}
		public void setActUrl(String actUrl) {
			this.actUrl = actUrl;
		}
		public void setActiveStatus(int activeStatus) {
			this.activeStatus = activeStatus;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public void setIsNear(int isNear) {
			this.isNear = isNear;
		}
		public void setName(String name) {
			this.name = name;
		}
		
	}
	
}
