/*
 * Receives the device's current tags and replaces them with the tags array. Existing tags are
 * deleted first, and TagDeletedCallback then adds the new ones. A device with no tags gets the new
 * ones added directly.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.List;

final class TagSyncCallback implements TagManager.TagListCallBack {

    final PushAgent pushAgent;
    final String[] tags;

    TagSyncCallback(PushAgent pushAgent, String[] tags) {
        this.pushAgent = pushAgent;
        this.tags = tags;
    }

    @Override
    public void onMessage(boolean isSuccess, List<String> strings) {
        // A failed read stops the chain, so neither a delete nor an add is sent.
        if (isSuccess) {
            if (strings != null && strings.size() > 0) {
                String[] stockArr = new String[strings.size()];
                for(int i = 0; i < stockArr.length; i++) {
                    stockArr[i] = strings.get(i);
                }
                pushAgent.getTagManager().deleteTags(new TagDeletedCallback(this), stockArr);
            } else {
                pushAgent.getTagManager().addTags(new TagAddDoneCallback(this), tags);
            }
        }

    }
}
