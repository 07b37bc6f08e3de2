/*
 * Screen that lists the signed-in user's building intercom call records. onCreate sets the layout,
 * binds the title bar and views, and installs a RecordAdapter on the recycler. It then requests
 * the records with the session's access token and passes the activity to
 * BuildingInterRecordCallback. Each row shows whether the door channel was opened, whether the
 * call was answered, the start time, and a duration computed from the start and end timestamps. A
 * user without a session is sent to login instead, and no request is made.
 */
package com.obdavex.app.supercommunity.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleRecyclerAdapter;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleViewHolder;
import com.obdavex.app.supercommunity.model.entity.me.BuildInterRecordBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuildingInterRecordActivity extends BaseActivity {

    private TitleCommonLayout titleLayout;
    private TextView titleText;
    private TextView leftButton;
    public RecyclerView recordRecycler;
    public ViewGroup recordLayout;
    public ViewGroup defaultView;

    RecordAdapter adapter;
    List<BuildInterRecordBean.DataBean.ListBean> records = new ArrayList<>();

    /**
     * Attached to the title bar's left text in initViews.
     */
    View.OnClickListener backClickListener = new BuildingInterRecordBackListener(this);

    /**
     * Runs after initViews, which must already have found recordRecycler.
     */
    private void initRecycler() {
        adapter = new RecordAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setLayoutManager(linearLayoutManager);
    }

    private void loadRecords() {
        // Without a session, the method stops here and makes no request; the login helper receives
        // this activity and the source name.
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginHelper.requireLoginWithSource(this, LoginHelper.getSourceName());
            return;
        }
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getMyIntercomRecords(token, new BuildingInterRecordCallback(this), this);
    }

    private void initViews() {
        recordRecycler = findViewById(R.id.record_recycler);

        titleLayout = findViewById(R.id.title_layout);
        leftButton = titleLayout.getTitle_bar_left_txt();
        leftButton.setOnClickListener(backClickListener);
        titleLayout.getTitle_bar_title_txt().setText("楼宇对讲记录");
        titleLayout.getTitle_bar_title_txt().setVisibility(View.VISIBLE);

        defaultView = findViewById(R.id.record_default);
        recordLayout = findViewById(R.id.record_layout);

        applyTitleBarPadding();
    }

    private void applyTitleBarPadding() {
        // Despite their names, width holds the left padding and leftpadding holds the right
        // padding. Only the top padding changes, to the status bar height.
        int width = titleLayout.getPaddingLeft();
        int height = UiHelper.getStatusBarHeightReflect(getSelf());
        int leftpadding = titleLayout.getPaddingRight();
        int bottompadding = titleLayout.getPaddingBottom();

        titleLayout.setPadding(width, height, leftpadding, bottompadding);

        // Requests non-dark status bar icons (this has an effect only from KitKat on) and hides
        // the separator line under the title.
        setStatusBarDark(false);
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_inter_record);
        initViews();
        initRecycler();
        loadRecords();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BuildingInterRecordActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    class RecordAdapter extends SimpleRecyclerAdapter<BuildInterRecordBean.DataBean.ListBean> {
        @Override
        public void setItems(List<BuildInterRecordBean.DataBean.ListBean> items) {
            super.setItems(items);
        }

        @NonNull
        @Override
        public SimpleViewHolder<BuildInterRecordBean.DataBean.ListBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the row without attaching it to the parent, because RecyclerView attaches
            // rows itself, and hands this adapter to the holder.
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buildinterrecord, parent, false), this);
        }
    }

    public class RecordViewHolder extends SimpleViewHolder<BuildInterRecordBean.DataBean.ListBean> {

        private final ImageView phoneIcon;
        private final ImageView channelIcon;
        private final TextView startTimeText;
        private final TextView startTypeText;
        private final TextView durationText;
        private final TextView channelText;
        public RecordViewHolder(View itemview, @Nullable SimpleRecyclerAdapter<BuildInterRecordBean.DataBean.ListBean> adapter) {
            super(itemview, adapter);
            this.phoneIcon = itemview.findViewById(R.id.phone_icon);
            this.channelIcon = itemview.findViewById(R.id.channel_icon);
            this.startTimeText = itemview.findViewById(R.id.start_time);
            this.startTypeText = itemview.findViewById(R.id.start_type);
            this.durationText = itemview.findViewById(R.id.record_timelong);
            this.channelText = itemview.findViewById(R.id.channel_txt);
        }

        @Override
        protected void onBind(BuildInterRecordBean.DataBean.ListBean entity) {
            //门禁通道图标
            if (entity.isOpen == 0) {
                // An isOpen of 0 shows the closed-channel icon; any other value shows the
                // open-channel icon.
                channelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_build_channel_no));
            } else {
                channelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_build_channel_yes));
            }

            //手机接听图标
            if (entity.status == 0) {
                // A status of 0 means not answered; any other value shows the answered icon and
                // text. channelText shows the answer status, not the channel state.
                phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_build_phone_no));
                channelText.setText("未接听");
            } else {
                phoneIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_build_phone_yes));
                channelText.setText("已接听");
            }

            // The start time string is shown exactly as received.
            startTimeText.setText(entity.startTime);

            // Example: a start of 10:00:00 and an end of 10:01:30 on the same day give 90000 ms
            // before formatting.
            long duration = getDurationMillis(entity.startTime, entity.endTime);
            durationText.setText("时长：" + UiHelper.formatDuration(duration));

        }

    }

    public long getDurationMillis(String startTime, String endTime) {
        // A missing start or end time gives a duration of 0.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return 0;
        }
        // Both times must match this pattern and are read in the device's default time zone; a new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin =null;
        Date end = null;
        long msStart = 0;
        long msEnd =  0;
        try {
            begin = sdf.parse(startTime);
            msStart = begin.getTime();

            end = sdf.parse(endTime);
            msEnd = end.getTime();

        } catch (ParseException e) {
            // If the start time fails to parse, both values stay 0 and the method returns 0.
            e.printStackTrace();
        }
        // An end time earlier than the start time gives a negative result.
        return msEnd - msStart;
    }
}
