/*
 * Records each tap reported by a ClickDetector as a click event with a path string and screen
 * coordinates. For every tap it joins the activity class name, the visible fragment's class name,
 * the tapped view's simple class name, its resource id name and its text into a dash-separated
 * string. It then passes that string, the raw x,y position and the shared parameter set to the
 * stat dispatcher.
 */
package com.obdavex.mobstat.touch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdavex.mobstat.StatDispatcher;
import com.obdavex.mobstat.data.database.bean.ParamsBean;
import com.obdavex.mobstat.util.Logger;
import com.obdavex.mobstat.util.SystemUtils;

public class ClickTracker implements ClickDetector.ClickListener {

    private final Context context;

    public ClickTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onTouch(Activity activity, MotionEvent ev, @NonNull View clickView) {
        // Any failure while building or sending the event is logged and swallowed, so it never
        // propagates back into touch handling.
        try {
            // 1.page name ，如activity，fragment的classname
            String activityName = activity.getClass().getName();
            String fragmentName = SystemUtils.getVisibleFragmentName(activity);
            // 2.clicked view classname，view的classname
            String className = clickView.getClass().getSimpleName();
            // 3.clicked view name，view的名，对应layout的id
            String viewName = SystemUtils.getResourceEntryName(context, clickView.getId());
            // 4.clicked view title，view的text
            String viewText = getViewText(clickView);

            // Each empty part is left out together with its dash. For example, MainActivity with
            // no visible fragment, plus a Button with id submit and text OK, gives
            // com.app.MainActivity-Button-submit-OK.
            String spm = activityName
                    + (!TextUtils.isEmpty(fragmentName) ? "-" + fragmentName : "")
                    + "-" + className
                    + (!TextUtils.isEmpty(viewName) ? "-" + viewName : "")
                    + (!TextUtils.isEmpty(viewText) ? "-" + viewText : "");

            // 5.clicked xy，屏幕上x,y坐标
            String xy = ev.getRawX() + "," + ev.getRawY();

            StatDispatcher.getInstance().trackClick(xy, spm, ParamsBean.getInstance().params);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(e.toString());
        }
    }


    @NonNull
    private String getViewText(View view) {
        String viewText;
        // Text comes from the view itself when it is a TextView other than EditText. Otherwise a
        // ViewGroup is searched depth-first in child order, and EditText content is never used.
        if (view instanceof TextView && !(view instanceof EditText)) {
            viewText = ((TextView) view).getText().toString();
        } else {
            viewText = "";
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                    View subView = viewGroup.getChildAt(i);
                    // The first such TextView child ends the search even when its text is empty,
                    // whereas a nested group's text is taken only if it is non-empty.
                    if (subView instanceof TextView && !(subView instanceof EditText)) {
                        viewText = ((TextView) subView).getText().toString();
                        break;
                    }
                    if (subView instanceof ViewGroup) {
                        String subText = getViewText(subView);
                        if (!TextUtils.isEmpty(subText)) {
                            viewText = subText;
                            break;
                        }
                    }
                }
            }
        }
        return viewText;
    }
}
