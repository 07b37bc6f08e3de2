package com.obdavex.stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.obdavex.stub.server.Json.map;

/**
 * Stand-in backend (part of BackendServer): the seed data a running backend already holds before
 * the app asks anything: cities and communities, card categories, a staff account with a few
 * cards and notices, housekeepers, services, periphery places, goods of the points mall, offline
 * activities, adverts, hot words, feedback types, default head images and the version info.
 * Everything else starts empty and grows from the requests.
 */
final class Seed {

    private Seed() {
    }

    static void fill(Store s) {
        s.cities.add(map("id", 310100, "cityId", 310100, "name", "上海", "cityName", "上海", "pinyin", "shanghai", "lng", "121.47", "lat", "31.23", "distance", "", "dis", 0.0));
        s.cities.add(map("id", 440300, "cityId", 440300, "name", "深圳", "cityName", "深圳", "pinyin", "shenzhen", "lng", "114.06", "lat", "22.54", "distance", "", "dis", 0.0));
        community(s, 1, 310100, "上海", "阳光花园", "浦东新区张江路 100 号", "121.59", "31.20");
        community(s, 2, 310100, "上海", "翠湖苑", "徐汇区漕溪路 8 号", "121.43", "31.17");
        community(s, 3, 440300, "深圳", "海景湾", "南山区海德三道 20 号", "113.93", "22.51");

        String[] cats = {"邻里互助", "二手闲置", "房屋租售", "活动", "物业"};
        // type 3: residents may post in it (the publish screen offers only those); the property's is the staff's.
        for (int i = 0; i < cats.length; i++) {
            s.cardCategories.add(map("id", i + 1, "categoryId", i + 1, "name", cats[i], "categoryName", cats[i],
                    "categoryCode", String.valueOf(i + 1), "suitType", 0, "fixType", i == 0 ? 1 : 0, "sort", i,
                    "type", i == cats.length - 1 ? 1 : 3));
        }

        Map<String, Object> staff = s.newUser("13800000001");
        staff.put("nickname", "阳光花园物业");
        staff.put("nickName", "阳光花园物业");
        s.passwords.put((Integer) staff.get("id"), "123456");
        int staffId = (Integer) staff.get("id");
        notice(s, staffId, 1, "停水通知：周三 9:00-12:00 二期停水检修");
        notice(s, staffId, 1, "物业费缴纳提醒");
        notice(s, staffId, 2, "电梯年检通知");

        CardRoutes.newCard(s, staffId, 1, 5, "本周六上午小区统一消杀，请关好门窗。", new ArrayList<>(), null);
        CardRoutes.newCard(s, staffId, 1, 1, "谁家丢了一串钥匙？在东门门卫处。", new ArrayList<>(), null);
        CardRoutes.newCard(s, staffId, 2, 2, "九成新儿童自行车转让，价格面议。", new ArrayList<>(), null);

        for (int c = 1; c <= 3; c++) {
            Map<String, Object> community = s.communities.get(c);
            List<String> areas = new ArrayList<>(Arrays.asList("1 栋", "2 栋", "3 栋"));
            s.housekeepers.add(map("empGuid", "emp-" + c, "empName", "管家" + c + "号", "empMobile", "1390000000" + c,
                    "empPosition", "楼栋管家", "empLogo", "", "compositeScore", 5.0, "evaluateUserNum", 0,
                    "communityId", c, "communityName", community.get("name"), "cityId", community.get("cityId"),
                    "cityName", community.get("cityName"), "masterId", String.valueOf(c), "unitId", c,
                    "loudong", "", "floor", "", "room", "", "qrCode", "", "serviceAreaList", areas));
            s.files.put("qrcode-emp-" + c + ".png", new Req.Part("qrcode-emp-" + c + ".png", "image/png", qrCode("emp-" + c)));
        }

        String[][] shop = {{"有机蔬菜礼盒", "68.00"}, {"进口牛奶 1L", "15.80"}, {"家用工具箱", "129.00"}};
        for (int i = 0; i < shop.length; i++) {
            s.commodities.add(map("id", 400 + i, "goodId", 400 + i, "name", shop[i][0], "goodName", shop[i][0],
                    "title", shop[i][0], "price", shop[i][1], "salePrice", shop[i][1], "originalPrice", shop[i][1],
                    "imgUrl", "", "goodImg", "", "storeName", "社区便利店", "shopName", "社区便利店", "sales", 0, "picUrl", "", "serviceId", 202, "prePrice", shop[i][1],
                    "postage", 0, "discountType", 0, "communityId", 1, "url", "", "link", ""));
        }

        String[][] svc = {{"物业缴费", "物业服务"}, {"报事报修", "物业服务"}, {"家政保洁", "生活服务"},
                {"生鲜配送", "生活服务"}, {"快递代收", "便民服务"}};
        for (int i = 0; i < svc.length; i++) {
            int id = 200 + i;
            s.services.put(id, map("id", id, "serviceId", id, "service_id", id, "title", svc[i][0], "name", svc[i][0],
                    "serviceName", svc[i][0], "categoryName", svc[i][1], "category", svc[i][1], "categoryId", i < 2 ? 1 : i < 4 ? 2 : 3,
                    "description", svc[i][0] + "服务", "serviceDescription", svc[i][0] + "服务", "png", "", "logo", "",
                    "icon", "", "link", "", "url", "", "type", i < 2 ? 1 : 2, "provideType", 1, "pageType", 1,
                    "status", 1, "communityId", i < 4 ? 1 : 2, "recommendLevel", 5 - i, "reorder", i,
                    "service_group", svc[i][1], "disablePng", "", "isAccount", 0,
                    "isNeedPropAddrBind", i == 0 ? 1 : 0, "shot", "", "remark", "", "createTime", Store.now()));
        }

        String[] poiTypes = {"餐饮", "超市", "医疗", "教育"};
        for (int i = 0; i < poiTypes.length; i++) {
            s.poiTypes.add(map("id", i + 1, "poiType", i + 1, "typeId", i + 1, "name", poiTypes[i], "typeName", poiTypes[i],
                    "type", String.valueOf(i + 1), "parentType", String.valueOf(i + 1), "parentName", poiTypes[i],
                    "picUrl", "", "poiPicUrl", "", "recommendPicUrl", "", "recommendStatus", 1, "level", 1, "sort", i,
                    "status", 1, "isSelected", false, "childTypes", new ArrayList<>(), "createTime", Store.now(),
                    "updateTime", Store.now(), "icon", "", "iconUrl", ""));
            // poiType, poiRel and ext are objects, as the periphery list and the home page read them.
            s.pois.add(map("id", 300 + i, "poiType", map("id", i + 1, "name", poiTypes[i], "parentName", poiTypes[i], "poiPicUrl", ""),
                    "communityId", 1, "name", "附近" + poiTypes[i] + "店",
                    "address", "张江路 " + (10 + i) + " 号", "tel", "021-5000000" + i, "distance", (i + 1) * 200,
                    "lng", "121.59", "lat", "31.20", "longitude", "121.59", "latitude", "31.20",
                    "imgUrl", "", "picUrl", "", "poiPicUrl", "", "parentName", poiTypes[i], "apiType", "local",
                    "poiRel", map("distance", (double) (i + 1) * 200), "ext", map("cost", 50.0, "rating", 4.5),
                    "rating", "4.5", "cost", "50", "score", 4));
        }

        goods(s, 1, "10 元话费", 1000, 20);
        goods(s, 2, "物业费抵扣券 20 元", 2000, 10);
        goods(s, 3, "定制帆布袋", 500, 50);

        activity(s, 1, "亲子手工课", "周末社区活动室", 0);
        activity(s, 1, "中秋联欢会", "小区中心广场", 0);
        activity(s, 2, "义诊进社区", "翠湖苑会所", 0);

        s.adverts.add(map("id", 1, "adId", 1, "title", "社区团购上线", "intro", "社区团购上线", "imgUrl", "", "imageUrl", "", "url", "",
                "link", "", "category", 1, "position", 1, "type", 1, "status", 1));
        s.adverts.add(map("id", 2, "adId", 2, "title", "积分商城好礼", "intro", "积分商城好礼", "imgUrl", "", "imageUrl", "", "url", "",
                "link", "", "category", 2, "position", 2, "type", 1, "status", 1));

        s.vouchers.add(map("id", 1, "uid", staffId, "status", 0, "amount", 10.0, "couponname", "周边咖啡 10 元券",
                "couponName", "周边咖啡 10 元券", "title", "周边咖啡 10 元券", "coupontype", 1, "itemtype", 1, "itemType", 1,
                "payamount", "0", "payAmount", "0", "remark", "满 30 可用", "userule", "满 30 可用", "useRule", "满 30 可用",
                "storePng", "", "icon", "", "coverImg", "", "detailurl", "", "detailUrl", "",
                "validfromdate", "2026-12-01", "validtodate", "2027-12-31"));

        s.hotWords.addAll(Arrays.asList("物业", "停车", "二手", "家政", "快递"));
        String[] types = {"功能建议", "问题反馈", "其他"};
        for (int i = 0; i < types.length; i++) {
            s.feedbackTypes.add(map("id", i + 1, "type", i + 1, "name", types[i], "typeName", types[i]));
        }
        for (int i = 1; i <= 4; i++) s.defaultHeads.add("/files/head" + i);
        s.guardDevices.add(map("id", 1, "code", "GATE-EAST", "name", "东门", "communityId", 1, "category", 1, "type", 1,
                "masterCode", "M1", "supplier", "stand-in", "supplierKey", "", "info", "", "localIp", "", "isOnline", 1,
                "status", 1, "syncTime", "", "createTime", Store.now(), "updateTime", Store.now()));
        s.guardDevices.add(map("id", 2, "code", "GATE-B1", "name", "1 栋单元门", "communityId", 1, "category", 2, "type", 2,
                "masterCode", "M1", "supplier", "stand-in", "supplierKey", "", "info", "", "localIp", "", "isOnline", 1,
                "status", 1, "syncTime", "", "createTime", Store.now(), "updateTime", Store.now()));
        // A Bluetooth lock: its code is the radio address that the app scans for.
        s.guardDevices.add(map("id", 3, "code", "C0:FF:EE:00:00:01", "name", "1 栋蓝牙门", "communityId", 1, "category", 2, "type", 1,
                "masterCode", "M1", "supplier", "stand-in", "supplierKey", "tongtong", "info", "", "localIp", "", "isOnline", 1,
                "status", 1, "syncTime", "", "createTime", Store.now(), "updateTime", Store.now()));
        s.communities.get(1).put("enableEntranceAccess", "1");
        s.communities.get(1).put("faceEnabled", 1);

        // Versions are version codes (the app reads them with Integer.valueOf): the one the app
        // has, with nothing newer to download until one is published (Store.publishVersion).
        s.newestVersion = map("version", "1", "content", "首个版本", "down_url", "");
        s.lowestVersion = map("version", "1", "content", "首个版本", "down_url", "");
    }

    private static void community(Store s, int id, int cityId, String city, String name, String address,
                                  String lng, String lat) {
        s.communities.put(id, map("id", id, "communityId", id, "cid", (long) id, "name", name, "communityName", name,
                "address", address, "cityId", cityId, "cityName", city, "areaId", cityId, "areaName", city,
                "longitude", lng, "latitude", lat, "logoUrl", "", "backgroundUrl", "", "qrcodeUrl", "",
                "intro", name + "社区", "introUrl", "", "tel", "021-6000000" + id, "phone", "021-6000000" + id,
                "type", 1, "status", 1, "adminId", 1, "masterUser", 0, "serviceCount", 5, "services", new ArrayList<>(),
                "topicAudit", 0, "createTime", Store.now(), "distance", id * 500 + "m", "dis", (double) id * 500,
                "compositeScore", 4.5, "previousMonthRepairRecordNum", 0, "goodEvaluatePercentage", 100.0,
                "normalEvaluatePercentage", 0.0, "badEvaluatePercentage", 0.0));
    }

    /** A notice is the property's card: its detail page and its read mark go by that card's id. */
    private static void notice(Store s, int staffId, int communityId, String title) {
        Map<String, Object> card = CardRoutes.newCard(s, staffId, communityId, 5, title, new ArrayList<>(), null);
        s.notices.add(0, map("id", (long) s.id(), "cardId", ((Integer) card.get("id")).longValue(), "communityId", communityId,
                "communityName", s.communities.get(communityId).get("name"), "title", title,
                "content", title, "publishTime", Store.now(), "type", 1));
    }

    private static void goods(Store s, int id, String name, int points, int stock) {
        List<String> imgs = new ArrayList<>();
        s.goods.add(map("id", id, "exchangeRuleId", id, "exchangeName", name, "name", name, "title", name,
                "exchangeRemark", "兑换后 3 个工作日内发放", "remark", "兑换后 3 个工作日内发放",
                "exchangeImgUrl", "", "imgUrl", "", "coverImg", "", "images", imgs, "bonusPoint", points,
                "point", points, "needPoint", points, "score", points, "stock", stock, "leftNum", stock, "exchangeNum", 0,
                "exchangeValue", points, "exchangeDetail", name + "，每人限兑 " + stock + " 份",
                "extraType", 1, "status", 1));
    }

    private static void activity(Store s, int communityId, String name, String address, double cost) {
        int id = s.id();
        List<String> imgs = new ArrayList<>();
        s.activities.put(id, map("id", id, "offlineActivityId", id, "communityId", communityId, "name", name,
                "title", name, "subtitle", name, "description", name + "，欢迎邻居们参加。", "address", address,
                "startTime", "2026-12-20 09:00:00", "endTime", "2026-12-20 12:00:00",
                "signUpStartTime", "2026-12-01 00:00:00", "signUpEndTime", "2026-12-19 23:59:59",
                "contactName", "物业服务中心", "advisoryTelephone", "021-60000001", "joinCost", cost,
                "needSignUp", 1, "imageUrl", "", "coverImg", "", "imageUrlList", imgs, "onSitePrize", "",
                "signUpNeedExtraInfo", 0, "signUpExtraInfoOne", "", "signUpExtraInfoTwo", "",
                "templateId", 100, "category", 3, "acttype", 3, "actType", 3, "coverimg", "", "msgurl", "", "msgtitle", name,
                "msgUrl", "", "status", 1));
    }

    /** A PNG of the QR code that holds the text, black on white, as a housekeeper's WeChat card shows. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Links the seeded vouchers, commodities and adverts to their pages on this host, once it has started
     * (as the offline activity pages are), and the housekeepers to their QR pictures under /files/.
     */
    static void pages(Store s, String base) {
        for (Map<String, Object> v : s.vouchers) {
            v.put("detailurl", base + "/h5/voucher?id=" + v.get("id"));
            v.put("detailUrl", v.get("detailurl"));
        }
        for (Map<String, Object> g : s.commodities) {
            g.put("url", base + "/h5/good?id=" + g.get("id"));
            g.put("link", g.get("url"));
        }
        for (Map<String, Object> a : s.adverts) {
            a.put("link", base + "/h5/advert?id=" + a.get("id"));
            a.put("url", a.get("link"));
        }
        for (Map<String, Object> h : s.housekeepers) h.put("qrCode", base + "/files/qrcode-" + h.get("empGuid") + ".png");
    }
}
