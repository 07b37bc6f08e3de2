/*
 * A message value built around a string key, which every constructor sets once and nothing can
 * change afterwards. Each constructor fills the key plus one or two payload slots: an int type, an
 * int id, a String value, an Object object, an Object extra or a boolean. The remaining slots keep
 * their defaults, so a reader takes the key from getKey and then reads whichever slot that key's
 * sender fills. The top-level constants name card and comment actions, while the nested Key class
 * holds app-state keys.
 */
package com.obdavex.app.supercommunity.model.entity;

public class EventBusObject {

    // Keys that the card items post; each value is its own name.
    public static final String CARD_CLICK = "CARD_CLICK";
    public static final String COMMENTS_SHARE_CLICK = "COMMENTS_SHARE_CLICK";
    public static final String COMMENTS_REPLY_CLICK = "COMMENTS_REPLY_CLICK";
    public static final String COMMENTS_FAVORITE_CLICK = "COMMENTS_FAVORITE_CLICK";
    public static final String COMMENTS_LIKE_CLICK = "COMMENTS_LIKE_CLICK";
    public static final String VOTE_CLOSED_CHANGED = "VOTE_CLOSED_CHANGED";
    public static final String DELETE_CARD_CLICK = "DELETE_CARD_CLICK";

    /**
     * Final and assigned by every constructor, so a message never changes what it is about; it is
     * still null if a caller passes null.
     */
    private final String key;

    /**
     * App-state keys, each again equal to its own name. Keys are compared by string value, as the
     * equals checks in the onEvent methods show. So a new key must use a string that no other
     * constant here or above already uses.
     */
    public static class Key {

        public static final String EVENT_STATE_HOME_TAB_CONTENT_CHANGE = "EVENT_STATE_HOME_TAB_CONTENT_CHANGE";
        public static final String EVENT_STATE_HOME_TAB_ITEM_CHANGE = "EVENT_STATE_HOME_TAB_ITEM_CHANGE";   //九宫格
        public static final String EVENT_STATE_HOME_TAB_QR = "EVENT_STATE_HOME_TAB_QR";   //扫码

        public static final String EVENT_STATE_USER_INFO_CHANGE = "EVENT_STATE_USER_INFO_CHANGE";   //用户信息修改
        public static final String EVENT_STATE_REFRESH = "EVENT_STATE_REFRESH";
        public static final String EVENT_STATE_REFRESH_COMPENSATE = "EVENT_STATE_REFRESH_COMPENSATE";   //补偿消息到达刷新


        public static final String EVENT_STATE_GPS_CHANGE = "EVENT_STATE_GPS_CHANGE";   //gps切换
        public static final String EVENT_STATE_MESSAGE_PUSH_CHANGE = "EVENT_STATE_MESSAGE_PUSH_CHANGE";

        public static final String EVENT_STATE_USER_LOGIN = "EVENT_STATE_USER_LOGIN"; //登陆到主页时
        public static final String EVENT_STATE_USER_LOGIN_REFRESH = "EVENT_STATE_USER_LOGIN_REFRESH"; //用户登陆更新数据
        public static final String EVENT_STATE_APPLY_LOGOUT_SUCCESS = "EVENT_STATE_APPLY_LOGOUT_SUCCESS";  //申请注销成功刷新页面
        public static final String EVENT_STATE_USER_EXIT = "EVENT_STATE_USER_EXIT"; //退出登录
        public static final String EVENT_STATE_SETTING_IMAGE_CHANGE = "EVENT_STATE_SETTING_IMAGE_CHANGE";   //用户头像切换
        public static final String EVENT_STATE_SEARCH_CARD_TAB = "EVENT_STATE_SEARCH_CARD_TAB";   //名片切换
        public static final String EVENT_STATE_SEARCH_CIRCLE_TAB = "EVENT_STATE_SEARCH_CIRCLE_TAB";   //圈子切换
        public static final String EVENT_STATE_SEARCH_EVENT_TAB = "EVENT_STATE_SEARCH_EVENT_TAB";   //活动切换
        public static final String EVENT_STATE_SEARCH_COMMODITY_TAB = "EVENT_STATE_SEARCH_COMMODITY_TAB";   //商品切换
        public static final String EVENT_STATE_SEARCH_SERVICE_TAB = "EVENT_STATE_SEARCH_SERVICE_TAB";   //服务切换
        public static final String EVENT_STATE_SEARCH_USER_TAB = "EVENT_STATE_SEARCH_USER_TAB";   //用户切换

        public static final String EVENT_STATE_MSG_UNREAD_CHANGE = "EVENT_STATE_MSG_UNREAD_CHANGE";   //消息未读数变动
        public static final String EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE = "EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE";   //图文进入小区切换
        public static final String EVENT_STATE_MESSAGE_COUNT_CHANGE = "EVENT_STATE_MESSAGE_COUNT_CHANGE";

        public static final String EVENT_STATE_APP_LOGIN_UPGRADE = "EVENT_STATE_APP_LOGIN_UPGRADE";   //APP更新


        public static final String EVENT_STATE_MESSAGE_ADD_CHANGE = "EVENT_STATE_MESSAGE_ADD_CHANGE";

        public static final String EVENT_UPDATE_PI = "EVENT_UPDATE_PI";   //PI关注
        public static final String PI_LOGOUT = "PI_LOGOUT";   //PI退出

        public static final String EVENT_STATE_COMMUNITY_SORT_COMPLETE = "EVENT_STATE_COMMUNITY_SORT_COMPLETE";
        public static final String EVENT_STATE_COMMUNITY_INFO = "EVENT_STATE_COMMUNITY_INFO";          //小区信息

        public static final String EVENT_STATE_SERVICE_COMPILE_CLICK_BACK = "EVENT_STATE_SERVICE_COMPILE_CLICK_BACK";

        public static final String EVENT_STATE_WECHAT_INFO_UPDATE = "EVENT_STATE_WECHAT_INFO_UPDATE";   //微信用户信息更新
        public static final String EVENT_STATE_WECHAT_BINDING_FINISH = "EVENT_STATE_WECHAT_BINDING_FINISH";   //微信绑定完成
        public static final String EVENT_STATE_WECHAT_BINDING_FAILURE = "EVENT_STATE_WECHAT_BINDING_FAILURE";   //微信绑定错误
        public static final String EVENT_STATE_WECHAT_BINDING_REPETITION = "EVENT_STATE_WECHAT_BINDING_REPETITION";   //微信重复绑定

        public static final String EVENT_STATE_WECHAT_UNBINDING_FINISH = "EVENT_STATE_WECHAT_UNBINDING_FINISH";   //微信解绑完成
        public static final String EVENT_STATE_WECHAT_UNBINDING_FAILURE = "EVENT_STATE_WECHAT_UNBINDING_FAILURE";   //微信解绑错误

        public static final String EVENT_STATE_WECHAT_ACCREDIT_FINISH = "EVENT_STATE_WECHAT_ACCREDIT_FINISH"; //微信授权完成
        public static final String EVENT_STATE_WECHAT_ACCREDIT_FAILURE = "EVENT_STATE_WECHAT_ACCREDIT_FAILURE";  //微信授权失败
        public static final String EVENT_STATE_WECHAT_ISBINDING = "EVENT_STATE_WECHAT_ISBINDING";   //微信是否绑定
        public static final String EVENT_STATE_WECHAT_MINIAPP_FINISH = "EVENT_STATE_WECHAT_MINIAPP_FINISH";


        public static final String EVENT_STATE_SERVICE_COMPILE = "EVENT_STATE_SERVICE_COMPILE";

        public static final String EVENT_STATE_SERVICE_START_CHANGE = "EVENT_STATE_SERVICE_START_CHANGE";   //切换星星
        public static final String EVENT_STATE_SERVICE_COMMENT_CHANGE = "EVENT_STATE_SERVICE_COMMENT_CHANGE";   //发布评论刷新

        public static final String EVENT_STATE_SHARE_GOODS_UPDATE = "EVENT_STATE_SHARE_GOODS_UPDATE";   //商城删除刷新
        public static final String EVENT_STATE_LOGIN_FINISH = "EVENT_STATE_LOGIN_FINISH"; //登录界面


    }

    /**
     * Zero unless built with one of the two int constructors. A primitive int argument picks the
     * (String, int) overload over (String, Object), because it needs no boxing, so it lands here.
     * A boxed Integer variable instead goes to object.
     */
    private int type;
    /**
     * Set only by the (String, String) constructor. A bare null second argument also resolves to
     * that constructor, because String is more specific than Object. So new EventBusObject(key,
     * null) sets value to null and leaves object null.
     */
    private String value;
    private Object object;
    private Object extra;
    /**
     * Starts at -1, so a message built without the (key, type, id) constructor reports getId() ==
     * -1. This lets a reader tell a missing id from id 0.
     */
    private int id = -1;
    /**
     * Defaults to false unless a constructor taking a boolean or setBoole set it.
     */
    private boolean boole;

    /**
     * Key-only message: type stays 0, id stays -1, and value, object and extra stay null.
     */
    public EventBusObject(String key) {
        this.key = key;
    }

    public EventBusObject(String key, boolean boole) {
        this.key = key;
        this.boole = boole;
    }

    /**
     * To carry a String in object rather than value, cast it to Object at the call; otherwise the
     * (String, String) overload is chosen.
     */
    public EventBusObject(String key, Object object) {
        this.key = key;
        this.object = object;
    }

    public EventBusObject(String key, Object object, boolean boole) {
        this.key = key;
        this.object = object;
        this.boole = boole;
    }

    /**
     * extra carries a second object beside object, such as the view that was clicked.
     */
    public EventBusObject(String key, Object object, Object extra) {
        this.key = key;
        this.object = object;
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Setting type here leaves id at -1; the three-argument form is the one that sets both.
     */
    public EventBusObject(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public EventBusObject(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public EventBusObject(String key, int type, int id) {
        this.key = key;
        this.type = type;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isBoole() {
        return boole;
    }

    public void onEvent(EventBusObject object) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(object.getKey())) return;
    }

    public void onEventBackgroundThread(EventBusObject object) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(object.getKey())) return;
    }

    public void onEventMainThread(EventBusObject object) {
        if (Key.EVENT_STATE_USER_LOGIN.equals(object.getKey())) return;
    }


    /**
     * The only mutator on this class, so every other slot stays as its constructor left it.
     */
    public void setBoole(boolean boole) {
        this.boole = boole;
    }
}
