/*
 * Models a home page payload as lists of slider banners, service ads, activities, notices, nearby
 * places, area ads, manager entries and basic services, each item type nested here with public
 * fields. No field of this class refers to AllManager, AroundType or ManagerCommunity directly;
 * AllManager pairs a ManagerCommunity with a manager list through its constructor.
 * HomePageNewEntityWrapper reuses Activities, CommunityAround, ManagerCommunity and ManagerBean,
 * so edits to those classes change that payload as well.
 */
package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;

import java.util.List;

public class HomePageBean extends EntityWrapper {
    public List<SliderBanner> sliders;
    public List<FourAds> serviceAds;
    public List<Activities> activityList;

    public List<NoticeBean> noticeList;
    public List<CommunityAround> communityAroundList;
    /**
     * areaAds reuses the shared ad type from CommonAdEntityWrapper, while sliders and serviceAds
     * use the local SliderBanner and FourAds classes.
     */
    public List<CommonAdEntityWrapper.CommonAdvertisingBean> areaAds;
    /**
     * Here communityProfile is a list of ManagerBean; in HomePageNewEntityWrapper the same name
     * holds a single ManagerCommunity, so code written for one shape will not read the other.
     */
    public List<ManagerBean> communityProfile;
    public List<BasicService> communityServiceList;

    public static class AllManager {
        public ManagerCommunity mCommunity;
        public List<ManagerBean> managerBeanList;
        /**
         * Not set by the constructor, so it stays 0 until assigned afterwards.
         */
        public int isMasterChildByCommunityId;

        /**
         * Stores both references as given without copying the list, so later changes to the
         * caller's list show through managerBeanList.
         */
        public AllManager(ManagerCommunity mCommunity, List<ManagerBean> managerBeanList) {
            this.mCommunity = mCommunity;
            this.managerBeanList = managerBeanList;
        }
    }

    /**
     * Holds exactly three CommunityAround slots rather than a list; any slot not assigned stays
     * null.
     */
    public static class AroundType {
        public CommunityAround around0;
        public CommunityAround around1;
        public CommunityAround around2;
    }

    /**
     * Flat community profile with no behaviour; numbers come in mixed types, for example latitude,
     * longitude, distance and the areas are strings, cityId and the evaluate percentages are ints,
     * and compositeScore is a double.
     */
    public static class ManagerCommunity {

        public int normalEvaluatePercentage;
        public String tel;
        public String address;
        public int previousMonthRepairRecordNum;
        public String projectCode;
        public String logoUrl;
        public String cid;
        public String name;
        public String updateTime;
        public int adminId;
        public int syncFlag;
        public int id;
        public int badEvaluatePercentage;
        public String businessPerson;
        public String buildingArea;
        public String practicalArea;
        public String businessPhone;
        public int type;
        public String communityType;
        public String qrcodeUrl;
        public String enableEntranceAccess;
        public String pinyin;
        public int serviceCount;
        public int goodEvaluatePercentage;
        public String propertyCompany;
        public int status;
        public int cityId;
        public String cityName;
        public String weixin;
        public String distance;
        public String latitude;
        public String longitude;
        public String countryName;
        public String createTime;
        public String projectGuid;
        public double compositeScore;
        public int areaId;
        public String businessEmail;
        public String countryGuid;
        public String areaName;
        public String typeDesc;
        public int category;
        public String masterUser;
        public String backgroundUrl;
        public String intro;
        public String sort;
        public int topicAudit;
        public int attentionCount;
        public String currentCardCategoryId;
        public String introUrl;
        public String userAttention;
        public String phone;
    }

    public static class ManagerBean {

        public String cityName;
        public String floor;
        public String empGuid;
        public String qrCode;
        public String empMobile;
        public int cityId;
        public String empPosition;
        public String room;
        /**
         * Starts at 0, the same as the int default, so a new ManagerBean reads 0 until assigned.
         */
        public int clickTo = 0;
        public int communityId;
        public int unitId;
        public int masterId;
        public String communityName;
        public String empName;
        public String empLogo;
        public double compositeScore;
        public String loudong;
    }

    public static class NoticeBean {

        public String startTime;
        public String title;
        public int cardId;
        public String publishTime;
        public int communityId;
        public int id;
        public String communityName;
        public String endTime;
    }

    public static class Activities {

        public String endTime;
        public String msgUrl;
        public int activeStatus;
        public String name;
        public String coverImg;
        public String msgTitle;
        public int actType;
        public String startTime;
    }

    /**
     * Apart from id, every scalar here is a String, coordinates and status included, so numeric
     * use needs parsing; the three trailing objects reuse types from PeripheryItemEntity.
     */
    public static class CommunityAround {

        public int id;
        public String cityName;
        public String provinceCode;
        public String adCode;
        public String updateTime;
        public String adName;
        public String provinceName;
        public String tel;
        public String picUrl;
        public String name;
        public String apiId;
        public String webSite;
        public String apiType;
        public String type;
        public String email;
        public String address;
        public String cityCode;
        public String longitude;
        public String status;
        public String latitude;
        public String createTime;
        public String postCode;

        public PeripheryItemEntity.PoiType poiType;
        public PeripheryItemEntity.PoiRel poiRel;
        public PeripheryItemEntity.Ext ext;
    }

    /**
     * FourAds and SliderBanner declare the same nine fields with the same types but stay separate
     * classes, so a change to one is not seen in the other.
     */
    public static class FourAds {

        public String endTime;
        public int type;
        public String provideType;
        public String name;
        public String imgUrl;
        public int id;
        public String intro;
        public String link;
        public String startTime;
    }

    /**
     * provideType is an int here, while FourAds and SliderBanner declare it as a String;
     * available4Click and reorder are raw ints with no range stated.
     */
    public static class BasicService {
        public int available4Click;
        public String categoryName; //分类名: 生活服务 地图服务 社区服务
        public String title;
        public String link;
        public int type;
        public int status;  //1,经营中  2,待开通
        public int pageType; //1,社区服务首页    2,物业服务首页  3,社区小管家服务首页  4，社区服务首页最新接口
        public String png;
        public String disablePng;
        public int id;
        public int reorder;
        public int isNeedPropAddrBind; //是否需要住户绑定  1，需要 否则 不需要
        public int serviceDisableReason; /* 1 缴费提醒 2 地产  3  特别提醒 */
        public int isAccount;   //是否是账本   1是账本  0 否账本
        public int provideType; //1自营  其他三方
    }

    public static class SliderBanner {

        public String endTime;
        public int type;
        public String provideType;
        public String name;
        public String imgUrl;
        public int id;
        public String intro;
        public String link;
        public String startTime;
    }
}
