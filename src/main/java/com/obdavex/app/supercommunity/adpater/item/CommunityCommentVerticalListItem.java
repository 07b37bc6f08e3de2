/*
 * Fills one comment row from a comment entity: avatar, nickname, trimmed time, comment text and an
 * optional reply prefix. The avatar is loaded from the icon URL with Universal Image Loader. If
 * the URL is empty or the load fails, showPinYin replaces it with the name's spelling in a text
 * badge or with the default head image. The row that the card parameter flags as first also shows
 * the total-comment header and hides the split line; every other row shows the split line and
 * hides the header.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.PinYinUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;

/**
 * 论坛评论列表项
 */
public class CommunityCommentVerticalListItem extends RelativeLayout{
	

	private ImageView community_comment_item_head_portrait;
	private TextView community_comment_num;
	private TextView community_comment_item_head_text;
	private TextView community_comment_item_user_name;
	private TextView community_comment_item_content;
	private TextView community_comment_item_content_replyNickname;
	private TextView community_comment_item_time;
	private View split_line;

	/**
	 * Layout is inflated and views are looked up here, so every field is ready before init is
	 * called.
	 */
	public CommunityCommentVerticalListItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView();
	}

	/**
	 * 初始化View
     */
	private void initView(){
		View.inflate(getContext(), R.layout.card_community_comment_vertical_item,this);
		community_comment_item_head_portrait = (ImageView)findViewById(R.id.community_comment_item_head_portrait);
		community_comment_num = (TextView)findViewById(R.id.community_comment_num);
		community_comment_item_head_text = (TextView)findViewById(R.id.community_comment_item_head_text);
		community_comment_item_user_name = (TextView)findViewById(R.id.community_comment_item_user_name);
		community_comment_item_content = (TextView)findViewById(R.id.community_comment_item_content);
		community_comment_item_content_replyNickname = (TextView)findViewById(R.id.community_comment_item_content_replyNickname);
		community_comment_item_time = (TextView)findViewById(R.id.community_comment_item_time);
		split_line = (View)findViewById(R.id.split_line);
	}

	/**
	 * A null item leaves the row untouched. cardParameter is read without a null check, so it must
	 * be non-null whenever item is non-null.
	 */
	public void init(CommunityCommentListEntityWrapper.DataBean.ListBean item,CardParameter cardParameter){
		if(item!=null){
			// Final so the anonymous loading listener below can reuse the same name when a load
			// fails.
			final String name = item.getNickname();
			String iconUrl = item.getIconUrl();
			Log.i("fffm","66 init_iconUrl:"+iconUrl);
			if (TextUtils.isEmpty(iconUrl)) {
				showPinYin(name);
			} else {
				// The load is asynchronous, so onLoadingFailed can fire after init returns and
				// switch the row to the pinyin badge at that point.
				ImageLoader.getInstance().displayImage(iconUrl, community_comment_item_head_portrait, ImageLoaderUtil.getHeaderOptions(), new SimpleImageLoadingListener(){
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						showPinYin(name);
					}
				});
				// Restores image-first visibility, since an earlier showPinYin call on this view
				// may have hidden the portrait and shown the badge.
				community_comment_item_head_portrait.setVisibility(VISIBLE);
				community_comment_item_head_text.setVisibility(GONE);
			}
			if(cardParameter.isFristItem()) {
				// With getNum returning 12, the header reads 全部评论(12).
				UIHelper.setText(community_comment_num,"全部评论("+cardParameter.getNum()+")");
				community_comment_num.setVisibility(VISIBLE);
				split_line.setVisibility(GONE);
			}else{
				split_line.setVisibility(VISIBLE);
				community_comment_num.setVisibility(GONE);
			}
			UIHelper.setText(community_comment_item_user_name,item.getNickname());
			UIHelper.setText(community_comment_item_time,UIHelper.tailorTime(item.getCreateTime()));
			UIHelper.setText(community_comment_item_content,item.getComment());

			// Without a reply nickname the prefix view is set to GONE, so text from a previously
			// bound item is not left in front of the comment.
			if(!TextUtils.isEmpty(item.getReplyNickname())){
				UIHelper.setText(community_comment_item_content_replyNickname,"回复"+item.getReplyNickname()+"：");
				community_comment_item_content_replyNickname.setVisibility(View.VISIBLE);
			}else{
				community_comment_item_content_replyNickname.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 不存在头像时，显示拼音
     */
	private void showPinYin(String name){
		// "#" is the fallback for an empty name. It is also the value that selects the default
		// head image below if PinYinUtil returns it.
		String spell = "#";
		if(!TextUtils.isEmpty(name)) {
			spell = PinYinUtil.getSpellsOrChinese(name);
		}
		if ("#".equals(spell)) {
			community_comment_item_head_portrait.setImageResource(R.drawable.icon_my_head_empty);
		} else {
			// The badge replaces the portrait entirely, since the portrait is set to GONE rather
			// than just hidden.
			community_comment_item_head_text.setText(spell);
			community_comment_item_head_text.setVisibility(VISIBLE);
			community_comment_item_head_portrait.setVisibility(GONE);
		}
	}

}
