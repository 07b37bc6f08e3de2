/*
 * Holds a list of BannerItem objects behind one getter and setter pair; the list is null until the
 * setter stores one.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.widget.banner.BannerItem;

import java.util.List;

public class GoBannerData{
	
	private List<BannerItem> goBannerBeanList;

	
	public List<BannerItem> getGoBannerBeanList() {
		return goBannerBeanList;
	}

	public void setGoBannerBeanList(List<BannerItem> goBannerBeanList) {
		this.goBannerBeanList = goBannerBeanList;
	}
	
}
