/*
 * A block that shows the users who liked an item, in a grid beside a like button. The grid's
 * column count is worked out from the screen width once, when the view is built. The like icon
 * follows the stored "isLike" preference. That preference is read at build time and read again
 * each time a grid cell is bound, so the icon catches up with later changes whenever the grid
 * redraws. setLikers installs a new adapter and hides the whole row when there are no likers.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardLiker;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.widget.NoScrollGridView;

import java.util.List;

/**
 * 赞和喜欢
 */
public class CommentGiveAlikeListItem extends FrameLayout {
    private NoScrollGridView likerGrid;
    private LinearLayout linearLayout;
    private ImageView likeButton;
    private boolean isLiked = false;
    /**
     * This value is replaced in initViews by getHeadImage before the grid uses it.
     */
    private int columnCount = 2;

    public CommentGiveAlikeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 计算每行的头像数量
     */
    public void getHeadImage() {
        //屏幕的宽度-左右两边15的padding-中间点赞图标20宽度-间隔10
        int width = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 2 * DisplayUtils.dp2px(15) - 1 * DisplayUtils.dp2px(20) - DisplayUtils.dp2px(10);
        //每行的头像数量
        columnCount = DisplayUtils.px2dp(width) / 40;
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_give_alike, this);
        likerGrid = (NoScrollGridView) findViewById(R.id.forList);
        likeButton = (ImageView) findViewById(R.id.give_alike_button);
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        getHeadImage();

        // The column count is applied only here, so a later rotation or width change does not
        // change it.
        likerGrid.setNumColumns(columnCount);

        isLiked = SharedPrefs.getInstance().getBoolean("isLike", false);
        if (isLiked) {
            likeButton.setImageResource(R.drawable.ic_like_colour_small);
        } else {
            likeButton.setImageResource(R.drawable.ic_like_gray_small);
        }

    }

    public void setLikers(List<CommunityCardLiker.Data> likerList) {
        LikerAdapter likerAdapter = new LikerAdapter(likerList, getContext());
        likerGrid.setAdapter(likerAdapter);
        // An empty list hides the whole linear layout, the like button included, not just the
        // grid.
        if (likerList.size() == 0) {
            linearLayout.setVisibility(GONE);
        } else {
            linearLayout.setVisibility(VISIBLE);
        }

    }


    class LikerAdapter extends BaseAdapter {
        private final List<CommunityCardLiker.Data> likers;
        private final Context context;

        public LikerAdapter(List<CommunityCardLiker.Data> likerList, Context context) {
            this.likers = likerList;
            this.context = context;
        }


        @Override
        public int getCount() {
            return likers.size();
        }

        @Override
        public Object getItem(int position) {
            return likers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            LikerViewHolder likerViewHolder;
            // A new cell is inflated and its holder is kept in the view's tag. A recycled cell
            // takes its holder back from that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_give_alike_item, null);
                likerViewHolder = new LikerViewHolder();
                likerViewHolder.headImage = (ImageView) convertView.findViewById(R.id.grid_image);
                likerViewHolder.nickText = (TextView) convertView.findViewById(R.id.nick_img_txt);
                convertView.setTag(likerViewHolder);
            } else {
                likerViewHolder = (LikerViewHolder) convertView.getTag();
            }

            // This reads the preference again on every cell bind and updates the outer like
            // button, not the cell.
            isLiked = SharedPrefs.getInstance().getBoolean("isLike", false);
            if (isLiked) {
                likeButton.setImageResource(R.drawable.ic_like_colour_small);
            } else {
                likeButton.setImageResource(R.drawable.ic_like_gray_small);
            }


            // If there is a picture URL it is loaded and the initial is hidden. With no picture
            // but a nickname, a black placeholder shows under the nickname's first character, for
            // example "Tom" gives "T". The isEmpty check means substring(0, 1) never runs on an
            // empty string. With neither, only the empty-head placeholder shows.
            if (!TextUtils.isEmpty(likers.get(position).getPic())) {
                Glide.with(context).load(likers.get(position).getPic()).apply(new RequestOptions().placeholder(R.drawable.ic_my_head_empty)).into(likerViewHolder.headImage);
                likerViewHolder.nickText.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(likers.get(position).getNickname())) {
                Glide.with(context).load(likers.get(position).getPic()).apply(new RequestOptions().placeholder(R.color.color_black)).into(likerViewHolder.headImage);
                String nickname = likers.get(position).getNickname();
                Log.e("cy", ":" + nickname);
                String initial = nickname.substring(0, 1);
                likerViewHolder.nickText.setVisibility(View.VISIBLE);
                likerViewHolder.nickText.setText(initial);
            } else {
                Glide.with(context).load(likers.get(position).getPic()).apply(new RequestOptions().placeholder(R.drawable.ic_my_head_empty)).into(likerViewHolder.headImage);
                likerViewHolder.nickText.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }


    }

    /**
     * Holds the two child views of a cell so getView does not look them up again on reuse.
     */
    class LikerViewHolder {
        ImageView headImage;
        TextView nickText;

    }

}
