/*
 * Renders one conversation row in a message list and opens the matching first-level screen when
 * tapped. init copies the community id, message type and title into fields that the click listener
 * reads later, so a tap targets the data from the most recent init with non-null data. The avatar
 * depends on the message type. Types 2 and 3 use fixed manager drawables, and type 1 loads the
 * logo with a pinyin-badge fallback; other types leave the avatar as it was. An unread count above
 * zero appears as a number in the red dot.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityFirstLevelActivity;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.PinYinUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;

/**
 * 论坛列表项
 */
public class CommunityMessageVerticalListItem extends RelativeLayout{
	private ViewGroup community_message_item_layout;
	private ImageView community_message_item_head_portrait;
	private TextView community_message_item_head_text;
	private TextView community_message_item_user_name;
	private TextView community_message_item_time;
	private TextView community_message_item_content;
	private TextView community_message_item_red_dot;
	private View split_line;

	/**
	 * Snapshot of the bound entity for onClickListener. The listener is attached only at the end
	 * of init, after these are set, so the defaults here are never sent.
	 */
	private int id = 0;
	private int type = 0;
	private String name = "";

	public CommunityMessageVerticalListItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView();
	}

	/**
	 * 初始化View
     */
	private void initView(){
		View.inflate(getContext(), R.layout.card_community_message_vertical_item,this);
		community_message_item_layout = (ViewGroup)findViewById(R.id.community_message_item_layout);
		community_message_item_head_portrait = (ImageView)findViewById(R.id.community_message_item_head_portrait);
		community_message_item_head_text = (TextView)findViewById(R.id.community_message_item_head_text);
		community_message_item_user_name = (TextView)findViewById(R.id.community_message_item_user_name);
		community_message_item_time = (TextView)findViewById(R.id.community_message_item_time);
		community_message_item_content = (TextView)findViewById(R.id.community_message_item_content);
		community_message_item_red_dot = (TextView)findViewById(R.id.community_message_item_red_dot);
		split_line = (View)findViewById(R.id.split_line);
	}

	/**
	 * A null data leaves the row unchanged. cardParameter is read without a null check.
	 */
	public void init(final MessageEntityWrapper.DataBean data, CardParameter cardParameter){
		if(data!=null){
			// The first row hides the split line so the list does not start with a divider.
			if(cardParameter.isFristItem()) {
				split_line.setVisibility(GONE);
			}else{
				split_line.setVisibility(VISIBLE);
			}

			id = data.getCommunityId();
			type = data.getMsgType();
			name = data.getTitle();

			String url = data.getLogo();
			community_message_item_user_name.setVisibility(View.VISIBLE);
			// Here msgType 2 maps to the manager-message drawable and 3 to the announcement
			// drawable.
			if(type==2){
				community_message_item_head_portrait.setImageResource(R.drawable.pic_manager_message);
				community_message_item_head_portrait.setVisibility(View.VISIBLE);
				community_message_item_head_text.setVisibility(View.GONE);
				community_message_item_user_name.setVisibility(View.VISIBLE);
				community_message_item_content.setVisibility(View.VISIBLE);
			}else if(type==3){
				community_message_item_head_portrait.setImageResource(R.drawable.pic_manager_announcement);
				community_message_item_head_portrait.setVisibility(View.VISIBLE);
				community_message_item_head_text.setVisibility(View.GONE);
				community_message_item_user_name.setVisibility(View.VISIBLE);
				community_message_item_content.setVisibility(View.VISIBLE);
			}else if(type==1){
				community_message_item_content.setVisibility(View.VISIBLE);
				// With no logo the badge is made visible first. showPinYin then either puts the
				// spelled name in it and hides the portrait, or, for "#", sets the default head
				// image.
				if(TextUtils.isEmpty(url)){
					community_message_item_head_text.setVisibility(View.VISIBLE);
					showPinYin(data.getTitle());
				}else{
					// The load is asynchronous. On failure, after showPinYin, the text badge is
					// forced in place of the image whatever showPinYin chose; on success the image
					// is shown and the badge hidden, undoing any earlier pinyin state.
					ImageLoader.getInstance().displayImage(Util.getRealUrl(url), community_message_item_head_portrait, ImageLoaderUtil.getHeaderOptions(), new SimpleImageLoadingListener(){
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							showPinYin(data.getTitle());
							community_message_item_head_portrait.setVisibility(View.GONE);
							community_message_item_head_text.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							community_message_item_head_portrait.setVisibility(View.VISIBLE);
							community_message_item_head_text.setVisibility(View.GONE);
						}
					});
				}
			}

			// For example, an unread count of 3 shows the dot with "3". A count of 0 or below
			// hides it as INVISIBLE, keeping its space in the row.
			if (data.getUnReadCount() > 0) {
				community_message_item_red_dot.setVisibility(View.VISIBLE);
				UIHelper.setText(community_message_item_red_dot,String.valueOf(data.getUnReadCount()));
			}else{
				community_message_item_red_dot.setVisibility(View.INVISIBLE);
			}
			UIHelper.setText(community_message_item_user_name,data.getTitle());
			UIHelper.setText(community_message_item_content,data.getLastContent());
			// The last date-time string is shown as returned, without passing through
			// UIHelper.tailorTime.
			UIHelper.setText(community_message_item_time,data.getLastDateTime());
			community_message_item_time.setVisibility(View.VISIBLE);
			community_message_item_layout.setOnClickListener(onClickListener);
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
			community_message_item_head_portrait.setImageResource(R.drawable.icon_my_head_empty);
		} else {
			community_message_item_head_text.setText(spell);
			community_message_item_head_text.setVisibility(VISIBLE);
			community_message_item_head_portrait.setVisibility(GONE);
		}
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Context context = getContext();
			if (context != null) {
				// Opens the first-level screen with the community id as a string, the message
				// type, the title and the short code 102. Nothing happens if the view has no
				// context.
				CommunityFirstLevelActivity.entryActivity(context, String.valueOf(id), type, name, (short) 102);
			}
		}
	};
}
