/*
 * Stores recently used community protocol records, newest first, in SharedPrefs as JSON. The
 * constructor fills the list from storage. addProtocol keeps one entry per communityId and
 * loudongId pair, moves the new one to the front, trims the tail at MAX_RECENT and saves at once.
 * findProtocol looks a record up by that pair. getFirstProtocol returns whichever was added most
 * recently.
 */
package com.obdavex.app.supercommunity.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityProtocolRespModel;

import java.util.ArrayList;
import java.util.List;

public class ProtocolKeyCache {

    private static final int MAX_RECENT = 5;
    private final List<CommunityProtocolRespModel> protocols = new ArrayList<>();

    public ProtocolKeyCache(Context context) {
        String content = SharedPrefs.getInstance().getString("KEY_COMMUNITY_BLE_KEY_RECENT");
        // Gson uses the captured generic type here; a missing or empty stored list leaves
        // protocols empty.
        List<CommunityProtocolRespModel> array = GsonUtils.getInstance().fromJson(content, new ProtocolTypeToken(this).getType());
        if (array != null && array.size() > 0) {
            protocols.addAll(array);
        }
    }

    @Nullable
    public CommunityProtocolRespModel getFirstProtocol() {
        // Index 0 holds the most recently added protocol, because addProtocol always inserts at
        // the front. Returns null when the list is empty.
        return protocols.size() > 0 ? protocols.get(0) : null;
    }

    public void save() {
        String content = GsonUtils.getInstance().toJson(protocols);
        // A null from toJson is replaced with an empty string before it is stored.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_BLE_KEY_RECENT", content);
    }

    @Nullable
    public CommunityProtocolRespModel findProtocol(String communityId, String loudongId) {
        // Matches on both ids with null-tolerant TextUtils.equals and returns the newest match, or
        // null.
        for (int i = 0; i < protocols.size(); i++) {
            CommunityProtocolRespModel item = protocols.get(i);
            if (TextUtils.equals(communityId, item.communityId) && TextUtils.equals(loudongId, item.loudongId)) {
                return item;
            }
        }
        return null;
    }

    public void addProtocol(CommunityProtocolRespModel model) {
        if (model == null) {
            return;
        }

        // Drops the existing record for the same pair so re-adding updates its position instead of
        // duplicating it. For example, with P1..P5 stored, re-adding P3 gives P3,P1,P2,P4,P5.
        for (int i = 0; i < protocols.size(); i++) {
            CommunityProtocolRespModel item = protocols.get(i);
            if (TextUtils.equals(model.communityId, item.communityId)
                    && TextUtils.equals(model.loudongId, item.loudongId)) {
                protocols.remove(i);
            }
        }

        // Checked after the duplicate removal; only a genuinely new pair on a full list pushes out
        // the last entry.
        if (protocols.size() >= MAX_RECENT) {
            protocols.remove(protocols.size() - 1);
        }
        protocols.add(0, model);
        // Saving here means storage is updated without a separate save() call.
        save();
    }
}
