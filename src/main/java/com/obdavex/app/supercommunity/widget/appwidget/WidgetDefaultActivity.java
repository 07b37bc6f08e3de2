/*
 * Activity opened by a widget button; it reads the button extra in onCreate and routes the user. A
 * logged-in user with a community id gets MainActivity plus the feature screen. A logged-in user
 * without a community id gets WidgetAppDefaultActivity with action "setting". Anyone else is sent
 * to login with request code 2003, and onActivityResult replays the stored button after a
 * successful login. onResume finishes the activity whenever the user is logged in.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.client.LoginWeChatActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.client.WidgetAppDefaultActivity;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.me.activity.SettingActivity;

public class WidgetDefaultActivity extends BaseActivity {
    /**
     * Keeps the button value from onCreate so the login result can replay the same button; empty
     * means no button was given.
     */
    private String clickButton="";

    /**
     * 跳转登录页面
     */
    private void launchLoginForResult() {
        Intent intent = new Intent(getSelf(), LoginWeChatActivity.class);
        intent.putExtra("widget",1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 2003 is the only one that onActivityResult handles.
        this.startActivityForResult(intent, 2003);

    }

    /**
     * 跳转对应按钮的界面
     */
    public void handleClickButton(String clickButton) {
        // An empty community id sends every logged-in branch to WidgetAppDefaultActivity instead
        // of the feature screen.
        String communityId = CommunityState.getInstance().getCommunityId();
        // "isWidget" is set before the switch, so it is set even for the login path and unknown
        // button values.
        SharedPrefs.getInstance().putBoolean("isWidget",true);
        switch (clickButton) {
            case AppWidget.VALUE_ENTRANCE:
                if (UserSession.getInstance().isLoggedIn()) {

                    if(!TextUtils.isEmpty(communityId)){

                        // MainActivity is started first, then EntranceGuadActivity is started from
                        // whatever BaseActivity.getTopActivity returns at that moment.
                        MainActivity.startFromActivity(this);
                        EntranceGuadActivity.start(BaseActivity.getTopActivity());
                        // "fromWidgetService" is set only in the entrance, park and pay branches;
                        // the repair and setting branches leave it unchanged.
                        SharedPrefs.getInstance().putBoolean("fromWidgetService",true);
                    }else{

                        Intent intent2 = new Intent(context, WidgetAppDefaultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent2.setAction("setting");
                        startActivity(intent2);

                    }

                } else {
                    launchLoginForResult();
                }

                break;
            case AppWidget.VALUE_PARK:
                if (UserSession.getInstance().isLoggedIn()) {

                    if(!TextUtils.isEmpty(communityId)){
                        MainActivity.startFromActivity(this);
                        UserServiceActivity.startFromActivity(this, "9",communityId);
                        SharedPrefs.getInstance().putBoolean("fromWidgetService",true);
                    }else{

                        Intent intent2 = new Intent(context, WidgetAppDefaultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent2.setAction("setting");
                        startActivity(intent2);

                    }


                } else {
                    launchLoginForResult();
                }

                break;
            case AppWidget.VALUE_PAY:
                if (UserSession.getInstance().isLoggedIn()) {

                    if(!TextUtils.isEmpty(communityId)){
                        MainActivity.startFromActivity(this);
                        UserServiceActivity.startFromActivity(this, "PAYMENT_SERVICE",communityId);
                        SharedPrefs.getInstance().putBoolean("fromWidgetService",true);
                    }else{

                        Intent intent2 = new Intent(context, WidgetAppDefaultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent2.setAction("setting");
                        startActivity(intent2);

                    }


                } else {
                    launchLoginForResult();
                }
                break;

            // Unlike the branches above, this one does not set "fromWidgetService".
            case AppWidget.VALUE_IDEA_REPAIR:
                if (UserSession.getInstance().isLoggedIn()) {
                    if(!TextUtils.isEmpty(communityId)){
                        MainActivity.startFromActivity(this);
                        UserServiceActivity.startFromActivity(this, "REPAIR_SERVICE",communityId);
                    }else{
                        Intent intent2 = new Intent(context, WidgetAppDefaultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent2.setAction("setting");
                        startActivity(intent2);

                    }


                } else {
                    launchLoginForResult();
                }
                break;

            case AppWidget.VALUE_SETTING:
                if (UserSession.getInstance().isLoggedIn()) {

                    if(!TextUtils.isEmpty(communityId)){
                        // With a community this starts three activities in turn (MainActivity,
                        // SettingActivity, then WidgetAppDefaultActivity), so the last one started
                        // is the same screen the no-community branch opens alone.
                        MainActivity.startFromActivity(this);
                        startActivity(new Intent(this, SettingActivity.class));
                        Intent intent2 = new Intent(context, WidgetAppDefaultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent2.setAction("setting");
                        startActivity(intent2);

                    }else{

                        Intent intent2 = new Intent(context, WidgetAppDefaultActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent2.setAction("setting");
                        startActivity(intent2);

                    }


                } else {
                    launchLoginForResult();
                }

                break;

            // An unmatched value starts nothing; the activity stays open until onResume sees a
            // logged-in user.
            default:
                break;
        }



    }
    //跳转登录页面的回调接口
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_FINISH with a stored button replays the click; any other result, or an empty
        // clickButton, finishes the activity.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2003://去登录
                if (resultCode == LoginWeChatActivity.RESULT_FINISH) {//登录成功可以跳转
                    if (!TextUtils.isEmpty(clickButton)) {
                            handleClickButton(clickButton);
                    }else{
                        finish();
                    }
                } else {
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //判断是否点击了按钮并跳转对应的界面
        if (getIntent().getStringExtra(AppWidget.EXTRA_CLICK_BUTTON) != null) {
            clickButton = getIntent().getStringExtra(AppWidget.EXTRA_CLICK_BUTTON);
            handleClickButton(clickButton);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult is delivered before onResume, so a replay after login runs first. While
        // the user is not logged in, the activity stays open to receive the login result.
        if (UserSession.getInstance().isLoggedIn()) {
            finish();
        }
    }
}
