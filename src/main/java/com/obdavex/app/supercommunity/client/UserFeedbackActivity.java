/*
 * Feedback menu screen with a title bar and two rows, app feedback and properties feedback, whose
 * clicks all go to one UserFeedbackClickListener built with this activity. checkMemberAndOpen
 * opens CommonThirdActivity with type 62 only for a logged-in user whose profile lists at least
 * one member entry. Otherwise it shows a toast or does nothing.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class UserFeedbackActivity extends BaseActivity {

    private TitleCommonLayout titleLayout;
    private TextView titleRightTxt;

    private TextView titleLeftTxt;
    private TextView titleCenterTxt;
    private RelativeLayout appFeedbackLayout;
    private RelativeLayout propertiesFeedbackLayout;

    private void initViews() {
        // Needs the layout set by onCreate first, since each lookup uses findViewById.
        titleLayout = (TitleCommonLayout) findViewById(R.id.title_layout);
        titleLeftTxt = titleLayout.getTitle_bar_left_txt();
        titleCenterTxt = titleLayout.getTitle_bar_title_txt();
        titleRightTxt = titleLayout.getTitle_bar_right_txt();
        appFeedbackLayout = (RelativeLayout) findViewById(R.id.app_feedback);
        propertiesFeedbackLayout = (RelativeLayout) findViewById(R.id.properties_feedback);

        setTopViewPadding(titleLayout);
        titleCenterTxt.setText("用户反馈");

        titleLeftTxt.setOnClickListener(clickListener);
        appFeedbackLayout.setOnClickListener(clickListener);
        propertiesFeedbackLayout.setOnClickListener(clickListener);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserFeedbackActivity.class);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Initialized at construction, so it is non-null when initViews attaches it in onCreate.
     */
    View.OnClickListener clickListener = new UserFeedbackClickListener(this);
public void checkMemberAndOpen(){
    // A logged-out user gets no tip; the call just returns.
    if(!UserSession.getInstance().isLoggedIn()){
        return ;
    }

    MeEntityWrapper meEntity = UserSession.getInstance().getMeEntity();
    List<MeEntityWrapper.DataBean.MemberBean> member = null;

    // A missing entity or missing data becomes an empty list, and a null member list also fails
    // the check below, so all three cases end in the toast.
    if (meEntity!=null && meEntity.getData() != null) {
        member = meEntity.getData().getMember();
    }else{
        member = new ArrayList<>();
    }

    if (member != null && member.size() > 0) {
        // Starts from the application instance rather than this activity.
        CommonThirdActivity.startWithType(App.getInstance(), (short) 62);

    } else {
        ToastUtil.showToast("您尚未认证任何社区，无法使用该功能");
    }
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        initViews();
    }
}
