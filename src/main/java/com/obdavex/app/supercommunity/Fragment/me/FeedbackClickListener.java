/*
 * Handles clicks on FeedbackFragment's views. The back text finishes the host activity and the
 * type row opens a picker only when options exist. The recording button only shows a toast. The
 * submit text has to pass a login check and then a repeated-click check before submit is called.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A click on the edit text only goes through the click guard and leaves the page
            // open.
            case R.id.feedback_comment_edittext:
                if (SystemUtil.isRepeatedClick())
                    return;
                break;
            case R.id.title_bar_left_txt:
                fragment.requireHostActivity().finish();
                break;
            case R.id.video_default_btn:
                ToastUtil.showToast("录制");
                break;
            case R.id.feedback_type_dwelling:
                // An empty typeOptions list never opens the picker; a fixed toast is shown
                // instead.
                if (fragment.typeOptions.size() > 0) {
                    fragment.showTypePicker(fragment.typeOptions);
                } else {
                    ToastUtil.showToast("无更多可选类型");
                }
                break;
            case R.id.title_bar_right_txt:
                // When requireLoginWithSource returns true, the click stops before the
                // repeated-click check and before submit. The source string passed is
                // getSourceName() followed by the fragment's fragmentName.
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName))
                    return;
                if (SystemUtil.isRepeatedClick())
                    return;
                fragment.submit();
                break;
            default:
                break;
        }
    }
}
