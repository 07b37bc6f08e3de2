/*
 * Renders one message in a message-detail list and handles taps on it. init stores the entity in
 * the data field and picks the avatar from the object type, then from the message type. It also
 * shows an optional extended image or text, the read dot and the split line, and attaches the
 * shared click listener. Tapping a message whose msgType is neither 2 nor 3 sends a mark-read
 * request. On success the red dot is hidden and onSkip opens a screen chosen by object type. The
 * data field is read by showDetailImg, the click listener and onSkip, so they all act on the
 * entity from the most recent init with non-null data.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

/**
 * 论坛列表项
 */
public class CommunityMessageDetailsVerticalListItem extends RelativeLayout{
	/**
	 * Assigned in init before showDetailImg runs, because showDetailImg reads its message type.
	 */
	private MessageDetailEntityWrapper.DataBean.ListBean data;
	private ViewGroup community_meassge_details_layout;
	private ImageView community_meassge_details_item_head_portrait;
	private TextView community_meassge_details_item_head_text;
	private TextView community_meassge_details_item_user_name;
	private TextView community_meassge_details_item_time;
	private TextView community_meassge_details_item_content;
	private ImageView community_meassge_details_item_red_dot;
	private ImageView item_community_meassge_details_img;
	private View split_line;
	private TextView item_community_meassge_details_text;
	private ViewGroup item_community_meassge_details_img_layout;

	public CommunityMessageDetailsVerticalListItem(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView();
	}

	/**
	 * 初始化View
     */
	private void initView(){
		View.inflate(getContext(), R.layout.card_community_meassge_details_vertical_item,this);
		community_meassge_details_layout = (ViewGroup)findViewById(R.id.community_meassge_details_layout);
		community_meassge_details_item_head_portrait = (ImageView)findViewById(R.id.community_meassge_details_item_head_portrait);
		community_meassge_details_item_head_text = (TextView)findViewById(R.id.community_meassge_details_item_head_text);
		community_meassge_details_item_user_name = (TextView)findViewById(R.id.community_meassge_details_item_user_name);
		community_meassge_details_item_time = (TextView)findViewById(R.id.community_meassge_details_item_time);
		community_meassge_details_item_content = (TextView)findViewById(R.id.community_meassge_details_item_content);
		community_meassge_details_item_red_dot = (ImageView)findViewById(R.id.community_meassge_details_item_red_dot);
		item_community_meassge_details_img = (ImageView)findViewById(R.id.item_community_meassge_details_img);
		item_community_meassge_details_text = (TextView)findViewById(R.id.item_community_meassge_details_text);
		item_community_meassge_details_img_layout = (ViewGroup)findViewById(R.id.item_community_meassge_details_img_layout);
		split_line = (View)findViewById(R.id.split_line);
	}

	/**
	 * A null data leaves the row and the stored entity unchanged. cardParameter is read without a
	 * null check.
	 */
	public void init(MessageDetailEntityWrapper.DataBean.ListBean data, CardParameter cardParameter){
		if(data!=null){
			String imgLink =data.getMsg_img();
			String extendImgUrl = data.getExtend_img();
			String extendText = data.getExtend_text();

			this.data = data;
			Log.i("cccco","data.getObjectType():"+data.getObjectType());
			// Object types 1, 2 and 5 get a fixed drawable here; any other value leaves the avatar
			// as it was.
			switch (data.getObjectType()) {
				case 1://1申请加入2邀请加入
					setHeadPortrait(R.drawable.pic_message_apply);
					break;
				case 2:
					setHeadPortrait(R.drawable.pic_message_invite);
					break;
				case 5:
					setHeadPortrait(R.drawable.pic_message_fix);
					break;
				default:
					break;
			}

			// Runs after the object-type switch, so the message type has the last word. msgType 3
			// and 2 use the manager drawables, and every other msgType calls showHeadImg, which
			// always replaces the image. For example, objectType 1 with msgType 1 first sets
			// pic_message_apply and then loads the image link over it.
			if(data.getMsgType()==3){
				setHeadPortrait(R.drawable.pic_manager_message);
			}else if(data.getMsgType()==2){
				setHeadPortrait(R.drawable.pic_manager_announcement);
			}else{
				showHeadImg(data, imgLink);
			}

			// Hidden first so a row with neither extension ends up collapsed. When both an image
			// URL and text are present, only the image is shown.
			item_community_meassge_details_img_layout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(extendImgUrl)){
				item_community_meassge_details_img_layout.setVisibility(View.VISIBLE);
				showDetailImg(extendImgUrl);
				item_community_meassge_details_img.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the unused child's space, so the extension
				// block keeps the same size whether it holds an image or text.
				item_community_meassge_details_text.setVisibility(View.INVISIBLE);
			}else if(!TextUtils.isEmpty(extendText)){
				item_community_meassge_details_img_layout.setVisibility(View.VISIBLE);
				item_community_meassge_details_text.setText(extendText);
				item_community_meassge_details_img.setVisibility(View.INVISIBLE);
				item_community_meassge_details_text.setVisibility(View.VISIBLE);
			}

			// Only isRead 1 shows the dot. Both 2 and any other value hide it while keeping its
			// layout space.
			if(data.getIsRead() ==1){//未读
				community_meassge_details_item_red_dot.setVisibility(VISIBLE);
			}else if(data.getIsRead() == 2){//已读
				community_meassge_details_item_red_dot.setVisibility(View.INVISIBLE);
			}else{
				community_meassge_details_item_red_dot.setVisibility(View.INVISIBLE);
			}

			if(cardParameter.isFristItem()) {
				split_line.setVisibility(GONE);
			}else{
				split_line.setVisibility(VISIBLE);
			}
			UIHelper.setText(community_meassge_details_item_user_name,data.getTitle());
			UIHelper.setText(community_meassge_details_item_content,data.getContent());
			UIHelper.setText(community_meassge_details_item_time,UIHelper.tailorTime(data.getCreateTime()));

			// The listener reads the data field when tapped rather than the argument, so it
			// follows the latest bound entity.
			community_meassge_details_layout.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 显示头像
	 * */
	private void showHeadImg(MessageDetailEntityWrapper.DataBean.ListBean data, String imgLink) {
		// Nowhere in this class is the text badge made visible, so this path always uses the image
		// view.
		community_meassge_details_item_head_portrait.setVisibility(VISIBLE);
		community_meassge_details_item_head_text.setVisibility(GONE);

		if(TextUtils.isEmpty(imgLink)){
			community_meassge_details_item_head_portrait.setImageResource(R.drawable.icon_my_head_empty);
		}else{
			// The link passes through Util.getRealUrl before loading. A failed load falls back to
			// the default head image, and a successful load needs no extra handling.
			ImageLoader.getInstance().displayImage(Util.getRealUrl(imgLink), community_meassge_details_item_head_portrait, ImageLoaderUtil.getHeaderOptions(),new SimpleImageLoadingListener(){
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					community_meassge_details_item_head_portrait.setImageResource(R.drawable.icon_my_head_empty);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}
			});
		}
	}

	/**
	 * 显示详情图片
	 * */
	private void showDetailImg(String extendImgUrl) {
		// A failed load shows the empty community placeholder in place of the extension image.
		ImageLoader.getInstance().displayImage(Util.getRealUrl(extendImgUrl), item_community_meassge_details_img, ImageLoaderUtil.getNormalOptions(),new SimpleImageLoadingListener(){
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				item_community_meassge_details_img.setImageResource(R.drawable.pic_community_empty);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
		});

		// Only msgType 2 gets tap-to-preview, with a one-item list opened at index 0.
		if(data.getMsgType() == 2){
			final ArrayList<String> imgUrl = new ArrayList<String>();
			imgUrl.add(extendImgUrl);
			item_community_meassge_details_img.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					showBigImage(0,imgUrl);
				}
			});
		}
	}

	/**
	 * 设置头像
     */
	private void setHeadPortrait(int pic_id){
		// Also shows the image view and hides the text badge, so the fixed drawable is the one on
		// screen.
		community_meassge_details_item_head_portrait.setImageResource(pic_id);
		community_meassge_details_item_head_portrait.setVisibility(VISIBLE);
		community_meassge_details_item_head_text.setVisibility(GONE);
	}


	/**
	 * 预览大图
	 * */
	private void showBigImage(int position,final ArrayList<String> imgUrl){
		// Preview starts from the view's context at the given index, with deleting turned off
		// because the images are only being viewed.
		PhotoPreviewIntent intent = new PhotoPreviewIntent(getContext());
		intent.setCurrentItem(position);
		intent.setPhotoPaths(imgUrl);
		intent.setShowDeleteButton(false);
		getContext().startActivity(intent);
	}

	/**
	 * 标为已读消息
     */
	private void onRead(MessageDetailEntityWrapper.DataBean.ListBean data) {
		// With no stored access token nothing happens: no request is sent, the dot stays, and
		// there is no navigation.
		String access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
		if (access_token != null) {
			// The message id is sent as a string. Navigation happens only in the success callback,
			// so a failed request shows the error content as a toast and keeps the user on this
			// list.
			ModelManager.getInstance().getRequestProvider().getReadUserMessageInfo(access_token, String.valueOf(data.getId()), new OnResponseListener<EntityWrapper>() {
				@Override
				public void onResponse(EntityWrapper response) {
					community_meassge_details_item_red_dot.setVisibility(View.INVISIBLE);
					onSkip(getContext());
				}

				@Override
				public void onErrorResponse(String content, String errorStr) {
					ToastUtil.showToast(content);
				}
			}, this);
		}
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps on manager messages (3) and announcements (2) are ignored. It also does nothing
			// before any non-null data has been bound.
			if(data!=null && data.getMsgType() !=3 && data.getMsgType() !=2) {//不是管理者消息与公告才可以刷新
				onRead(data);
			}
		}
	};

	/**
	 * 跳转界面
	 * */
	private void onSkip(Context context){
		if(data!=null && context !=null) {
			Log.i("cmdvl", "data.getObjectType():" + data.getObjectType());
			// Object types 1 and 2 open the visit detail service page, 3 opens the community, 4
			// opens its comments with source byte 3, and 5 opens the repair detail page. Any other
			// type does nothing after the message has been marked read.
			switch (data.getObjectType()){
				case 1://1申请加入2邀请加入
				case 2:
					UserServiceActivity.startWithObjectIdNewTask(context, "VISIT_DETAIL",String.valueOf(data.getObjectId()),data.getToken());
					break;
				case 3:
					CommunityActivity.startCommunity(context, data.getCommunityId());
					break;
				case 4:
					CommunityCommentActivity.startWithSource(context, Integer.valueOf(data.getObjectId()), (byte) 3, null);
					break;
				case 5:
					UserServiceActivity.startWithObjectIdNewTask(context, "REPAIR_DETAIL",String.valueOf(data.getObjectId()),data.getToken());
					break;
				default:
					break;
			}
		}
	}

}
