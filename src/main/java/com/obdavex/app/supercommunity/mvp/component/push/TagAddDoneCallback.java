/*
 * Completion callback for adding tags when the device had none; it keeps its TagSyncCallback and
 * ignores the result.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class TagAddDoneCallback implements TagManager.TCallBack {

    final TagSyncCallback owner;

    TagAddDoneCallback(TagSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
    }
}
