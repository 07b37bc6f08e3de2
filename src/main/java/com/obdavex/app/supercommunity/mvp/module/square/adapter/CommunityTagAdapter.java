/*
 * Shows community tags with a delete icon that is visible only in delete mode. Taps on the icon go
 * through TagDeleteClickListener, and taps on the tag go through TagItemClickListener; both reach
 * the adapter's OnTagActionListener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.view.View;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

import java.util.List;

/**
 * @description 社区标签适配器
 */
public class CommunityTagAdapter extends CommonAdapter<CommunityLikeModel> {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_DELETE = 1;
    /**
     * Package-visible for the two click listeners; it is null until setListener is called, and
     * clicks are ignored until then.
     */
    OnTagActionListener listener;
    private int mode = MODE_NORMAL;

    public CommunityTagAdapter(Context context, List<CommunityLikeModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Only stores the mode; rows already bound keep their icon state until they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void convert(int position, CommonHolder holder, final CommunityLikeModel item) {
        holder.setText(R.id.tv_tag, item.communityName);
        // INVISIBLE rather than GONE keeps the icon's space, so a tag's size stays the same when
        // the mode switches.
        holder.setVisibility(R.id.iv_delete, mode == MODE_DELETE ? View.VISIBLE : View.INVISIBLE);
        holder.setOnClickListener(R.id.iv_delete, new TagDeleteClickListener(this, item));
        holder.itemView.setOnClickListener(new TagItemClickListener(this, item));
    }

    public void setListener(OnTagActionListener listener) {
        this.listener = listener;
    }

    public interface OnTagActionListener {
        void onTagDeleted(CommunityLikeModel item);

        void onTagClicked(CommunityLikeModel item);
    }
}
