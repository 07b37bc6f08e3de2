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

    static void bindLikeState(boolean likeState, ImageView likeView, String token,
                              String activityId, String category) {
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
        // The click listener is replaced on every bind, so it always carries the latest token,
        // category and activity id.
        likeView.setOnClickListener(new FavorClickListener(token, category, activityId, likeView));
    }

    /**
     * 查询收藏状态，未登录时不做处理
     */
    public static void queryLikeState(String token, String category, String communityId, String activityId,
                           ImageView likeView) {
        // Without a token this returns silently, with no toast, unlike addLike and removeLike.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The favor state is only queried here; FavorCallback decides what the view shows.
        CommunityApi.getInstance().isFavor(token, communityId, category, activityId,
                new FavorCallback(likeView, token, activityId, category), "");
    }

    public static void addLike(String token, String category, String activityId, ImageView likeView) {
        // An empty or null token shows a not-logged-in toast and sends no request.
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showToast("您还未登录");
            return;
        }
        CommunityApi.getInstance().addActivityFavor(token, activityId, category,
                new FavorHeartCallback(likeView), "");
    }

    public static void removeLike(String token, String category, String activityId,
                                  ImageView likeView) {
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showToast("您还未登录");
            return;
        }
        // HeartCallback turns the icon gray and clears liked only on a 200 status.
        CommunityApi.getInstance().deleteActivityFavor(token, activityId, category,
                new HeartCallback(likeView), "");
    }
}
