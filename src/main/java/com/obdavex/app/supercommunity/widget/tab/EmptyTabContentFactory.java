package com.obdavex.app.supercommunity.widget.tab;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The content of a main-screen tab: an empty view, since each tab's fragment is shown in the
 * host's own container.
 */
class EmptyTabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    EmptyTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        // TabHost needs content for every tab; a fresh blank view fills that need while fragments
        // go into the container.
        return new View(context);
    }
}
