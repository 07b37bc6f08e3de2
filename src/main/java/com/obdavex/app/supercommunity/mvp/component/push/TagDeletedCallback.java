/*
 * Second step of the replace chain: once the old tags are deleted, it adds the new set held by the
 * owning TagSyncCallback.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class TagDeletedCallback implements TagManager.TCallBack {

    final TagSyncCallback owner;

    TagDeletedCallback(TagSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
        // Runs whatever isSuccess is, so the new tags are added even when the delete reports
        // failure.
        owner.pushAgent.getTagManager().addTags(new TagReplaceDoneCallback(this), owner.tags);
    }

}
