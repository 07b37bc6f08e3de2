/*
 * Remembers up to a few recently used guard devices, newest first, persisted as JSON in
 * SharedPrefs. The list is loaded once in the constructor. Entries are keyed by the pair of
 * communityId and loudongId. addDevice replaces a matching entry, puts the new one at the front
 * and saves immediately, so callers need not call save() after it. findDevice scans the in-memory
 * list for a pair.
 */
package com.obdavex.app.supercommunity.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceRespModel;

import java.util.ArrayList;
import java.util.List;

public class GuardDeviceCache {

    private static final int MAX_RECENT = 5;
    private final List<GuardDeviceRespModel> devices = new ArrayList<>();

    /**
     * Reads the stored JSON; when nothing usable is stored, the list simply stays empty.
     */
    public GuardDeviceCache(Context context) {
        String content = SharedPrefs.getInstance().getString("KEY_COMMUNITY_BLE_RECENT");
        List<GuardDeviceRespModel> array = GsonUtils.getInstance().fromJson(content, new GuardDeviceTypeToken(this).getType());
        if (array != null && array.size() > 0) {
            devices.addAll(array);
        }
    }

    @Nullable
    public GuardDeviceRespModel findDevice(String communityId, String loudongId) {
        // Both ids must match; TextUtils.equals treats two nulls as equal, so a null id matches
        // only a stored null id. Returns the first hit in newest-first order, or null if none
        // matches.
        for (int i = 0; i < devices.size(); i++) {
            GuardDeviceRespModel item = devices.get(i);
            if (TextUtils.equals(communityId, item.communityId) && TextUtils.equals(loudongId, item.loudongId)) {
                return item;
            }
        }
        return null;
    }

    public void addDevice(GuardDeviceRespModel model) {
        if (model == null) {
            return;
        }

        // Removes the stored entry for the same community and loudong pair before re-inserting,
        // which keeps that pair to one slot.
        for (int i = 0; i < devices.size(); i++) {
            GuardDeviceRespModel item = devices.get(i);
            if (TextUtils.equals(model.communityId, item.communityId)
                    && TextUtils.equals(model.loudongId, item.loudongId)) {
                devices.remove(i);
            }
        }

        // With five devices stored and a new pair added, the oldest at the last index is dropped,
        // and the newcomer goes to index 0.
        if (devices.size() >= MAX_RECENT) {
            devices.remove(devices.size() - 1);
        }
        devices.add(0, model);
        // Persists on every add, so the stored list matches memory right after this call.
        save();
    }

    public void save() {
        String content = GsonUtils.getInstance().toJson(devices);
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_BLE_RECENT", content);
    }
}
