/*
 * Replaces the appraisal canvas image with the drawable of the template the user picks, loaded
 * through ContextCompat with the fragment's context.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import androidx.core.content.ContextCompat;

import com.obdavex.app.supercommunity.mvp.module.square.adapter.AppraisePropertyTemplateAdapter;

class TemplateSelectListener implements AppraisePropertyTemplateAdapter.OnTemplateSelectListener {
    final AppraisePropertyTemplateFragment fragment;

    TemplateSelectListener(AppraisePropertyTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTemplateSelected(int index, AppraisePropertyTemplateAdapter.TemplateItem item) {
        // Each selection overwrites the previous canvas image, and nothing else on the fragment
        // changes.
        fragment.canvas.setImageDrawable(ContextCompat.getDrawable(fragment.mContext, item.imageResId));
    }
}
