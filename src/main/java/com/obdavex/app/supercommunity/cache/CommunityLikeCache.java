/*
 * Keeps a short list of recently liked communities, newest first, stored as JSON in SharedPrefs
 * under one key. The constructor loads that JSON into memory. addLike, addAllLikes and removeLike
 * change only the in-memory list, so callers must call save() to write it back. clear() is the one
 * change that also empties the stored value at once. Entries are matched by communityName, so
 * liking the same community again moves it to the front instead of adding a copy.
 */
package com.obdavex.app.supercommunity.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.d.lib.common.util.GsonUtils;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

import java.util.ArrayList;
import java.util.List;

public class CommunityLikeCache {

    /**
     * List size at which addLike drops the oldest (last) entry before inserting a new one.
     */
    private static final int MAX_RECENT = 5;
    private final List<CommunityLikeModel> likes = new ArrayList<>();

    public CommunityLikeCache(Context context) {
        String resp = SharedPrefs.getInstance().getString("KEY_COMMUNITY_LIKE_RECENT");
        // The TypeToken subclass supplies the full List<CommunityLikeModel> type, which Gson needs
        // because the generic element type is erased at runtime. If nothing usable is stored, the
        // null and size checks leave the list empty.
        List<CommunityLikeModel> array = GsonUtils.getInstance().fromJson(resp, new CommunityLikeTypeToken(this).getType());
        if (array != null && array.size() > 0) {
            likes.addAll(array);
        }
    }

    /**
     * Adds items one by one in list order, so the last item in the argument ends up at index 0.
     */
    public void addAllLikes(List<CommunityLikeModel> lists) {
        if (lists != null && lists.size() > 0) {
            for (CommunityLikeModel item : lists) {
                addLike(item);
            }
        }
    }

    @NonNull
    public List<CommunityLikeModel> getLikes() {
        // Returns the live list rather than a copy, so changes a caller makes here alter the cache
        // and are written by the next save().
        return likes;
    }

    public void save() {
        String content = GsonUtils.getInstance().toJson(likes);
        // If toJson gives null, it is stored as an empty string rather than null.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_LIKE_RECENT", content);
    }

    public void removeLike(CommunityLikeModel model) {
        if (model == null) {
            return;
        }

        // Only the first entry whose communityName matches is removed; the break stops the scan
        // after it.
        for (int i = 0; i < likes.size(); i++) {
            CommunityLikeModel item = likes.get(i);
            if (TextUtils.equals(model.communityName, item.communityName)) {
                likes.remove(i);
                break;
            }
        }
    }

    public void addLike(CommunityLikeModel model) {
        if (model == null) {
            return;
        }

        // Drops a matching earlier entry so that re-adding moves it to the front. With A,B,C,D,E
        // stored, adding C gives A,B,D,E, then C,A,B,D,E. Adding a new F instead trims E first and
        // gives F,A,B,C,D.
        for (int i = 0; i < likes.size(); i++) {
            CommunityLikeModel item = likes.get(i);
            if (TextUtils.equals(model.communityName, item.communityName)) {
                likes.remove(i);
            }
        }
        // Runs after the duplicate removal, so re-adding an existing name to a full list does not
        // also lose the tail entry.
        if (likes.size() >= MAX_RECENT) {
            likes.remove(likes.size() - 1);
        }
        likes.add(0, model);
    }

    public void clear() {
        likes.clear();
        // Unlike the add and remove methods, this writes an empty value to storage straight away.
        SharedPrefs.getInstance().putString("KEY_COMMUNITY_LIKE_RECENT", "");
    }
}
