/*
 * Screen where the user types a new phone number before verification. The verifyMobileToken extra
 * read in onCreate is passed, together with a valid number, to
 * CommonThirdActivity.startWithPhoneVerify. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy. It closes itself when an EventChangePhone with isChange set arrives.
 */
package com.obdavex.app.supercommunity.client;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EventChangePhone;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePhoneActivity extends BaseActivity{
    EditText phoneInput;
    TextView nextButton;
    private TitleCommonLayout titleLayout;
    private TextView leftButton;
    private TextView titleText;

    private String verifyMobileToken;

    TextWatcher phoneWatcher=new ChangePhoneTextWatcher(this);

    View.OnClickListener clickListener=new ChangePhoneClickListener(this);

    private void initViews(){
        phoneInput=findViewById(R.id.input_phone);
        nextButton=findViewById(R.id.next_btn);
        titleLayout=findViewById(R.id.title_layout);
        leftButton=titleLayout.getTitle_bar_left_txt();
        titleText=titleLayout.getTitle_bar_title_txt();
        titleText.setText("更换手机号");
        setTopViewPadding(titleLayout);

        leftButton.setOnClickListener(clickListener);
        phoneInput.addTextChangedListener(phoneWatcher);
        nextButton.setOnClickListener(clickListener);
    }

    public void submitPhone(String phone){
        // The length check runs first, so any input that is not 11 characters long is rejected
        // before the pattern is tried.
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入有效的手机号");
            return;
        }
        // Accepts 11 digits whose leading digits fall in the listed mobile ranges; a number
        // starting with 12 or 16 fails here.
        String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0-9])|(19([0-3]|[5-9])))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        if(m.matches()){
            LogUtil.logDebug("cy--33,changeActivity---"+verifyMobileToken);
            CommonThirdActivity.startWithPhoneVerify(getSelf(), (short) 66, 2, phone, verifyMobileToken);
        }else {
            ToastUtil.showToast("请输入有效的手机号");
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_newphone);
        de.greenrobot.event.EventBus.getDefault().register(this);

        // May be null if the caller sent no such extra; it is passed on unchanged.
        verifyMobileToken=getIntent().getStringExtra("verifyMobileToken");
        LogUtil.logDebug("cy--33,changeActivity"+verifyMobileToken);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each posted EventChangePhone while this activity
     * is registered.
     */
    public void onEventMainThread(EventChangePhone eventChangePhone) {
        if(eventChangePhone != null && eventChangePhone.isChange && getSelf() != null){
            getSelf().finish();

        }
    }
}
