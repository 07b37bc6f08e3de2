package com.obdavex.app.supercommunity.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class LikeHelper {
    /**
     * Shared across all views, so it reflects whichever view was bound or updated last.
     */
    public static boolean liked = false;

    static void bindLikeState(boolean likeState, ImageView likeView, String currentUserId,
                              String query, String type) {
        // Resets to gray and visible first, so a recycled view never shows a stale icon before the
        // state is applied.
        likeView.setImageResource(R.drawable.ic_heart_gray);
        likeView.setVisibility(View.VISIBLE);
        if (likeState) {
            likeView.setImageResource(R.drawable.ic_heart_red);
            liked = true;
        } else {
            likeView.setImageResource(R.drawable.ic_heart_gray);
            liked = false;
        }
        // The click listener is replaced on every bind, so it always carries the latest user, type
        // and query.
        likeView.setOnClickListener(new FavorClickListener(currentUserId, type, query, likeView));
    }

    /**
     * 查询收藏状态，未登录时不做处理
     */
    public static void toggleLike(String currentUserId, String query, String origin, String type,
                           ImageView likeView) {
        // Without a user id this returns silently, with no toast, unlike addLike and removeLike.
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }
        // The favor state is only queried here; FavorCallback decides what the view shows.
        CommunityApi.getInstance().isFavor(currentUserId, origin, query, type,
                new FavorCallback(likeView, currentUserId, type, query), "");
    }

    public static void addLike(String currentUserId, String query, String origin, ImageView likeView) {
        // An empty or null user id shows a not-logged-in toast and sends no request.
        if (TextUtils.isEmpty(currentUserId)) {
            ToastUtil.showToast("您还未登录");
            return;
        }
        CommunityApi.getInstance().addActivityFavor(currentUserId, origin, query,
                new FavorHeartCallback(likeView), "");
    }

    public static void removeLike(String currentUserId, String query, String origin,
                                  ImageView likeView) {
        if (TextUtils.isEmpty(currentUserId)) {
            ToastUtil.showToast("您还未登录");
            return;
        }
        // HeartCallback turns the icon gray and clears liked only on a 200 status.
        CommunityApi.getInstance().deleteActivityFavor(currentUserId, origin, query,
                new HeartCallback(likeView), "");
    }
}
