/*
 * Makes the tapped template the only selection, redraws every row, and reports the choice only
 * when the selection changes.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.view.View;

class TemplateClickListener implements View.OnClickListener {

    private final AppraisePropertyTemplateAdapter adapter;
    private final int position;
    private final AppraisePropertyTemplateAdapter.TemplateItem item;

    TemplateClickListener(AppraisePropertyTemplateAdapter adapter, int position,
            AppraisePropertyTemplateAdapter.TemplateItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Read before clearing, since clearSelection would lose it.
        boolean isCurrentlySelected = adapter.isSelected(position);
        adapter.clearSelection();
        adapter.addSelection(position);
        // Rebinds every row so the previous template's toggle hides. Example: with 0 selected,
        // tapping 2 makes the selection {2} and the listener gets (2, item); tapping 2 again keeps
        // it selected with no callback.
        adapter.notifyDataSetChanged();

        if (!isCurrentlySelected && adapter.listener != null) {
            adapter.listener.onTemplateSelected(position, item);
        }
    }
}
