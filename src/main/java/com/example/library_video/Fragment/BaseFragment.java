/*
 * Supplies shared helpers for the video fragments: one loading dialog kept in loadingDialog,
 * navigation that depends on which host activity is attached, and a log tag plus root view
 * captured once the activity is created. Subclasses show, hide and release the dialog through
 * these methods, and read hidden to learn the last visibility reported by the fragment manager.
 */
package com.example.library_video.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.library_video.activity.VideoActivity;
import com.example.library_video.activity.VideoFragmentActivity;
import com.example.library_video.widget.LoadingDialog;

public class BaseFragment extends Fragment {
    public LoadingDialog loadingDialog;
    public String tagName = "";
    public View rootView;
    public boolean hidden;

    /**
     * Dismisses the dialog and drops the reference, so the next showLoadingDialog builds a fresh
     * one; hideLoadingDialog alone keeps the instance.
     */
    public void releaseLoadingDialog() {
        hideLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Needs the fragment to be attached, because getActivity returns null otherwise.
     */
    public void finishActivity() {
        getHostActivity().finish();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Pops this fragment under VideoFragmentActivity, finishes with a result under VideoActivity,
     * and does nothing under any other host.
     */
    public void exitToPrevious() {
        Activity activity = getHostActivity();
        if (activity instanceof VideoFragmentActivity) {
            ((VideoFragmentActivity) activity).popFragment();
        } else if (activity instanceof VideoActivity) {
            ((VideoActivity) activity).finishWithResult();
        }
    }

    /**
     * Only a true flag under VideoFragmentActivity reaches setBackEnabled; false is ignored.
     */
    public void setActivityFlag(boolean flag) {
        if (flag && getActivity() instanceof VideoFragmentActivity) {
            ((VideoFragmentActivity) getHostActivity()).setBackEnabled(flag);
        }
    }

    public void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
        }
    }

    public void showLoadingDialog(String message) {
        // Dismisses any dialog already shown before the reference is replaced, so the old one is
        // not left on screen.
        hideLoadingDialog();
        loadingDialog = new LoadingDialog(getContext(), message);
        loadingDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreateView having returned a view; a null root would fail on the next line.
        rootView = getView();
        rootView.setOnClickListener(new CardItemFactory(this));

        tagName = getClass().getName();
        // Drops the first 16 characters of the class name, so
        // "com.example.library_video.Fragment.VideoCoverFragment" becomes
        // "ary_video.Fragment.VideoCoverFragment"; names of 16 characters or fewer stay whole.
        if (16 < tagName.length()) {
           tagName = tagName.substring(16,tagName.length());
        }

        Log.i(tagName,getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }
}
