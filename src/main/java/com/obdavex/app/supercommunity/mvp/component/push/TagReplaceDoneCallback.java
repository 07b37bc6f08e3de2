/*
 * Final step of the replace chain, called after the new tags are added; it ignores the outcome and
 * only keeps its owner.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class TagReplaceDoneCallback implements TagManager.TCallBack {

    final TagDeletedCallback owner;

    TagReplaceDoneCallback(TagDeletedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(boolean isSuccess, ITagManager.Result result) {
    }

}
