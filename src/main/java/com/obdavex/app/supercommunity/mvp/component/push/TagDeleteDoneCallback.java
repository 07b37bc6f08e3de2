/*
 * Completion callback for the delete started by TagCleanupCallback; it keeps its owner and ignores
 * both the flag and the result.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class TagDeleteDoneCallback implements TagManager.TCallBack {

    final TagCleanupCallback owner;

    TagDeleteDoneCallback(TagCleanupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
    }
}
