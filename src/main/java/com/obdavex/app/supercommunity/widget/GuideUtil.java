/*
 * Builds a full-screen, semi-transparent overlay that highlights one target view and adds it to
 * the given group. The constructor captures the view's screen position and size, then builds the
 * overlay. A snapshot of the view is placed at that position, and a guide image chosen by source
 * (1, 3 or 4) goes beside it. Tapping the overlay or the snapshot either calls the supplied
 * listener or hides the overlay. With the default snapshot listener, the tap is also forwarded to
 * the real view.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.utils.Util;

public class GuideUtil {
	private Context context;
	private ViewGroup viewGroup;
	private View.OnClickListener onClickListener;
	/**
	 * Position and size are captured once in the constructor; later moves of the view are not
	 * tracked.
	 */
	private int view_x;// view在屏幕中的X坐标
	private int view_y;// view在屏幕中的Y坐标
	private RelativeLayout mGuideLayout;
	private int view_Width = 0;// view的宽度
	private int view_Height = 0;// view的高度

	/**
	 * 引导回调
	 * @param group 被包裹的layout
	 * @param view 引导的控件
	 * @param source 引导类型
	 * @param clickListener 点击事件
	 */
	public GuideUtil(Context con, ViewGroup group, View view, byte source, View.OnClickListener clickListener) {
		view_x = view_y = view_Width = view_Height = 0;
		context = con;
		viewGroup = group;
		onClickListener = clickListener;
		// Must run before initView, because the guide placement reads view_x, view_y and the size
		// fields.
		initXY(view);
		initView(view, source);
		// Reached when initView built nothing (null view or group), so a plain overlay is still
		// created.
		if (mGuideLayout == null && context != null) {
			initGuideLayout();
		}
		if (mGuideLayout != null) {
			group.addView(mGuideLayout);
		}
	}

	public RelativeLayout getGuideLayout() {
		return mGuideLayout;
	}

	private void initXY(View view) {
		if (view != null) {
			int[] location = new int[2];
			// Before layout, getWidth and getHeight return 0, so the snapshot and offsets would be
			// zero-sized.
			view.getLocationOnScreen(location);
			view_x = location[0];
			view_y = location[1];
			view_Width = view.getWidth();
			view_Height = view.getHeight();
		}
	}

	private void initView(View view, byte source) {
		if (view != null && context != null && viewGroup != null) {
			initGuideLayout();
			initGuide(view, source);
			// h is used only in the log line.
			int h = Util.getHeight() - view_y - view_Height;
			Log.i("gggg", "view_x:" + view_x + " view_y;" + view_y + " h:" + h + " wh:" + Util.getHeight());
		}

	}

	private void initGuide(final View view, byte source) {
		if (mGuideLayout != null) {
			switch (source) {
			case 1:

				if (view != null) {
					// The snapshot is taken 100 ms later, inside the posted runnable, rather than
					// at once.
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mGuideLayout != null && view!=null) {
								// The snapshot's top margin equals the view's screen Y, so the
								// overlay's coordinates are treated as screen coordinates.
								ImageView img = getImageView(view, 0, view_y, 0, view_y + view_Height, false, onClickListener);
								ImageView guide_img = getGuideImageView(R.drawable.guide_img_1, 0, (view_y + view_Height
										+ DimenUtil.dip2px(10f)), DimenUtil.dip2px(20f), 0, RelativeLayout.ALIGN_PARENT_RIGHT, -1);
								mGuideLayout.addView(img);
								mGuideLayout.addView(guide_img);
							}
						}
					}, 100);
				}

				break;
			case 3: {
				final ImageView img = getImageView(view, view_x, view_y, 0, 0, true, onClickListener);
				final ImageView guide_img = getGuideImageView(R.drawable.guide_img_2, 0, 0, 0, 0, RelativeLayout.BELOW, img.getId());
				// Kept invisible until the posted runnable runs, because its width is 0 before
				// measurement and the padding depends on it.
				guide_img.setVisibility(View.INVISIBLE);
				guide_img.post(new Runnable() {
					@Override
					public void run() {
						if (guide_img != null) {
							// The left padding aligns the guide's right edge with the view's right
							// edge: view_x 600, view_Width 100 and guide width 300 give padding
							// 400, so the image spans 400 to 700.
							guide_img
									.setPadding(view_x
											- (guide_img.getWidth() - view_Width),
											(view_y + view_Height + DimenUtil.dip2px(10f)), 0, 0);
							guide_img.setVisibility(View.VISIBLE);
						}
					}
				});
				mGuideLayout.addView(img);
				mGuideLayout.addView(guide_img);

				break;
			}
			case 4: {
				final ImageView img = getImageView(view, view_x, view_y, 0, 0, true, onClickListener);
				final ImageView guide_img = getGuideImageView(R.drawable.guide_img_3, 0, 0, 0, 0, RelativeLayout.ABOVE, img.getId());
				guide_img.setVisibility(View.INVISIBLE);
				guide_img.post(new Runnable() {
					@Override
					public void run() {
						if (guide_img != null) {
							// Like case 3, but the image sits 10dp above the view, using its
							// measured height, and is shifted 10dp further left.
							guide_img
									.setPadding(view_x
											- (guide_img.getWidth() - view_Width)
											- DimenUtil.dip2px(10f), (view_y
											- guide_img.getHeight() - DimenUtil
											.dip2px(10f)), 0, 0);
							guide_img.setVisibility(View.VISIBLE);
						}
					}
				});

				mGuideLayout.addView(img);
				mGuideLayout.addView(guide_img);

				break;
			}

			default:
				break;
			}

		}
	}

	private ImageView getGuideImageView(int guide_img_id, int left, int top,
			int right, int bottom, int verb, int view_id) {
		ImageView guide_img = new ImageView(context);
		guide_img.setImageResource(guide_img_id);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A verb of -1 adds no rule; a view_id of -1 adds a parent-relative rule with no anchor;
		// the padding then offsets the image content.
		if (verb != -1) {
			if (view_id != -1) {
				layoutParams.addRule(verb, view_id);
			} else {
				layoutParams.addRule(verb);
			}
		}
		guide_img.setLayoutParams(layoutParams);
		guide_img.setPadding(left, top, right, bottom);
		return guide_img;
	}

	/**
	 * 初始化引导布局
	 */
	private void initGuideLayout() {
		mGuideLayout = new RelativeLayout(context);
		mGuideLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mGuideLayout.setLayoutParams(params);
		// This color replaces the one set a few lines earlier.
		mGuideLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_99_transparent));
		if (onClickListener != null) {
			mGuideLayout.setOnClickListener(onClickListener);
		} else {
			mGuideLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mGuideLayout != null) {
						// Hiding uses GONE; the overlay stays attached to the group.
						mGuideLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	private ImageView getImageView(final View view, int left, int top,
			int right, int bottom, boolean isNeedRound, View.OnClickListener onClickListener) {
		ImageView img = null;
		if (view != null) {
			// The snapshot comes from the view's drawing cache, so it reflects how the view looks
			// at this call.
			view.setDrawingCacheEnabled(true);
			Bitmap bitmap;
			if (isNeedRound) {
				bitmap = SystemUtil.toRoundedBitmapWithBorder(
						view.getDrawingCache(), 5f, false, true);
			} else {
				bitmap = view.getDrawingCache();
			}

			img = new ImageView(context);
			// Sized to the captured view size; the margins give its position inside the overlay.
			RelativeLayout.LayoutParams top_params = new RelativeLayout.LayoutParams(view_Width,
					view_Height);
			top_params.setMargins(left, top, right, bottom);
			img.setLayoutParams(top_params);
			img.setImageBitmap(bitmap);

			if (onClickListener != null) {
				img.setOnClickListener(onClickListener);
			} else {
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (view != null) {
							// Forwards the tap to the real view before hiding the overlay.
							view.performClick();
						}
						if (mGuideLayout != null)
							mGuideLayout.setVisibility(View.GONE);
					}
				});
			}
		}
		// Null when view is null.
		return img;
	}
}
