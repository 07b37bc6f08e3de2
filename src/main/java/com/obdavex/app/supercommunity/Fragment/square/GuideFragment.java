/*
 * Runs one page of a multi-page guide: it shows a tip image and a row of page dots, reveals the
 * start text only on the last page, and plays a staggered entry animation over a stack of
 * full-width image layers. setGuideStyle picks one of four drawable sets, rebuilds the layers as
 * invisible ImageViews and starts the chain at layer 0. Each layer slides in from off-screen while
 * fading in, and 100 ms after a layer's animation starts the next one is launched through
 * advanceAnimation and startAnimation. advanceAnimation both moves currentAnimationItem forward
 * and, per page, may switch later layers to a top-to-bottom slide and queue looping, fading or
 * pulsing effects into pendingItems, which all start once every layer but one has finished its
 * entry. The views exist only after onActivityCreated has run initViews, so setGuideStyle builds
 * no layers and bindClickListener binds nothing before then.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DensityUtil;
import com.obdavex.app.supercommunity.util.FastClickUtils;
import com.obdavex.app.supercommunity.util.ViewUtils;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment {

  //上-下
  public static final int MODE_TOP_TO_BOTTOM = 0x1;
  //下-上
  public static final int MODE_BOTTOM_TO_TOP = 0x2;
  //左-右
  public static final int MODE_LEFT_TO_RIGHT = 0x3;
  //右-左
  public static final int MODE_RIGHT_TO_LEFT = 0x4;
  //透明度
  public static final int MODE_FADE = 0x7;
  //缩小放大
  public static final int MODE_SCALE = 0x8;


  //上下循环
  public static final int MODE_LOOP_VERTICAL = 0x5;
  //左右循环
  public static final int MODE_LOOP_HORIZONTAL = 0x6;
  /**
   * Whole page layout; bindClickListener gives it the same listener as startText, so taps on the
   * page background and on the start text reach one handler.
   */
  private RelativeLayout rootLayout;

  /**
   * Container for the stacked guide layers; showGuideImages empties and refills it on each
   * setGuideStyle call, and later children draw on top of earlier ones.
   */
  private RelativeLayout imageLayout;
  private ImageView tipImage;
  private TextView startText;
  private LinearLayout dotLayout;
  /**
   * Assigned by setGuideStyle and read only by createGuideImage, so it is set before any layer is
   * built.
   */
  private Context context;
  private final String tag = "GuideFragment";
  /**
   * Layer drawables for guide page 0 in stacking and launch order; advanceAnimation reads view
   * index 18, so this array needs at least 19 entries.
   */
  private int[] guideOneImages = new int[]{
      R.drawable.pic_guide_one_1, R.drawable.pic_guide_one_2, R.drawable.pic_guide_one_3,
      R.drawable.pic_guide_one_4, R.drawable.pic_guide_one_5, R.drawable.pic_guide_one_6,
      R.drawable.pic_guide_one_7, R.drawable.pic_guide_one_8, R.drawable.pic_guide_one_9,
      R.drawable.pic_guide_one_10, R.drawable.pic_guide_one_11, R.drawable.pic_guide_one_12,
      R.drawable.pic_guide_one_13, R.drawable.pic_guide_one_14, R.drawable.pic_guide_one_15,
      R.drawable.pic_guide_one_16, R.drawable.pic_guide_one_17, R.drawable.pic_guide_one_18,
      R.drawable.pic_guide_one_19, R.drawable.pic_guide_one_20, R.drawable.pic_guide_one_21,
      R.drawable.pic_guide_one_22
  };

  /**
   * Layers for guide page 1; advanceAnimation reads view index 8, so at least 9 entries are
   * needed.
   */
  private int[] guideTwoImages = new int[]{
      R.drawable.pic_guide_two_1, R.drawable.pic_guide_two_2, R.drawable.pic_guide_two_3,
      R.drawable.pic_guide_two_4, R.drawable.pic_guide_two_5, R.drawable.pic_guide_two_6,
      R.drawable.pic_guide_two_7, R.drawable.pic_guide_two_8, R.drawable.pic_guide_two_9
  };
  /**
   * Layers for guide page 2; advanceAnimation reads view indices 5 to 8, and the entry
   * pic_guide_three_6 at index 5 becomes specialItemIndex.
   */
  private int[] guideThreeImages = new int[]{
      R.drawable.pic_guide_three_1, R.drawable.pic_guide_three_2, R.drawable.pic_guide_three_3,
      R.drawable.pic_guide_three_4, R.drawable.pic_guide_three_5, R.drawable.pic_guide_three_6,
      R.drawable.pic_guide_three_7, R.drawable.pic_guide_three_8, R.drawable.pic_guide_three_9,
  };

  /**
   * Layers for guide page 3; advanceAnimation reads view indices 11 and 14, so at least 15 entries
   * are needed.
   */
  private int[] guideFourImages = new int[]{
      R.drawable.pic_guide_four_1, R.drawable.pic_guide_four_2, R.drawable.pic_guide_four_3,
      R.drawable.pic_guide_four_4, R.drawable.pic_guide_four_5, R.drawable.pic_guide_four_6,
      R.drawable.pic_guide_four_7, R.drawable.pic_guide_four_8, R.drawable.pic_guide_four_9,
      R.drawable.pic_guide_four_10, R.drawable.pic_guide_four_11, R.drawable.pic_guide_four_12,
      R.drawable.pic_guide_four_13, R.drawable.pic_guide_four_14, R.drawable.pic_guide_four_15
  };
  /**
   * State codes for startAnimation; 1 to 4 equal MODE_TOP_TO_BOTTOM through MODE_RIGHT_TO_LEFT,
   * which lets a launched layer's mode be fed back as the next state. stateIdle (0) matches no
   * case, so passing it starts nothing.
   */
  private final int stateIdle = 0;
  private final int stateFirst = 1;
  private final int stateSecond = 2;
  private final int stateThird = 3;
  private final int stateFourth = 4;
  /**
   * Which drawable set (0 to 3) is playing; advanceAnimation picks its per-page rules from it.
   */
  private int guidePage = 0;

  /**
   * Position of this page among totalPages, both read from the fragment arguments; together they
   * choose the tip image, the dark dot and whether startText shows.
   */
  private int pageIndex = 0;
  private int totalPages = 0;
  /**
   * Entry animations finished since the last showGuideImages; when it reaches itemViews.size() - 1
   * the queued pendingItems start.
   */
  private int animationEndCount = 0;
  /**
   * Index into itemViews of the layer being launched; advanceAnimation raises it by one per launch
   * and startAnimation stops once it reaches itemViews.size().
   */
  private int currentAnimationItem = 0;
  private int animationDuration = 1000;
  /**
   * Gap in ms between one layer's animation start and the next layer's launch; with 1000 ms
   * entries about ten layers are moving at once.
   */
  private int animationDelay = 100;
  /**
   * Follow-up effects queued by advanceAnimation and started together from the entry animator's
   * onAnimationEnd.
   */
  private ArrayList<AnimationItem> pendingItems = new ArrayList();
  private ArrayList<View> itemViews = new ArrayList<>();
  /**
   * Index of the layer whose drawable is pic_guide_three_6, or -1 while none has been found; that
   * layer slides in at alpha 0 and is revealed later by a queued fade.
   */
  private int specialItemIndex = -1;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only inflates guide_layout; view lookup waits for onActivityCreated.
    View view = inflater.inflate(R.layout.guide_layout, null);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getArguments() must be non-null here or this line throws; missing keys fall back to 0, and
    // with total 0 no dots are drawn and startText stays hidden.
    pageIndex = getArguments().getInt("page", 0);
    totalPages = getArguments().getInt("total", 0);
    initViews();
  }


  private void initViews() {
    rootLayout = ViewUtils.findView(this.rootView, R.id.guide_layout);
    imageLayout = ViewUtils.findView(this.rootView, R.id.guide_img_layout);
    tipImage = ViewUtils.findView(this.rootView, R.id.guide_info);
    startText = ViewUtils.findView(this.rootView, R.id.guide_start_text);
    dotLayout = ViewUtils.findView(this.rootView, R.id.guide_dot_layout);
    setTipImage(pageIndex);
    // Only the last page shows startText, e.g. with total 4 it shows on page 3 alone.
    if (pageIndex == totalPages - 1) {
      startText.setVisibility(View.VISIBLE);
    } else {
      startText.setVisibility(View.GONE);
    }
    showDots(pageIndex, totalPages);
  }

  public void bindClickListener(View.OnClickListener onClickListener) {
    // Silently does nothing when called before initViews has found the views or with a null
    // listener, so callers must bind after onActivityCreated.
    if (this.startText != null && this.rootLayout != null && onClickListener != null) {
      this.startText.setOnClickListener(onClickListener);
      this.rootLayout.setOnClickListener(onClickListener);
    }
  }


  /**
   * 显示选中页
   */
  private void showDots(final int selectIndex, final int count) {
    if (dotLayout != null) {
      // Deferred through post so the dots are added after the current callback returns rather than
      // while initViews is still running.
      dotLayout.post(new Runnable() {
        @Override
        public void run() {
          // Each dot is a plain 10dp square View whose look comes from its background drawable;
          // every dot after the first gets a 10dp left gap, e.g. 4 pages give four dots spanning
          // 4*10 + 3*10 = 70dp with the dot at selectIndex dark.
          int dotImgWidth = DensityUtil.dp2px(10);
          int dp = DensityUtil.dp2px(10);
          for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = dotImgWidth;
            layoutParams.height = dotImgWidth;
            if (i > 0) {
              layoutParams.setMargins(dp, 0, 0, 0);
            }
            view.setLayoutParams(layoutParams);
            if (selectIndex == i) {
              view.setBackgroundResource(R.drawable.guide_dot_blue_dark);
            } else {
              view.setBackgroundResource(R.drawable.guide_dot_blue);
            }
            dotLayout.addView(view);
          }
        }
      });
    }

  }

  /**
   * 设置引导页的提示图片
   */
  private void setTipImage(int page) {

    if (tipImage != null) {
      // Pages 0 to 3 each have their own tip drawable; any other page leaves tipImage with
      // whatever the layout gave it.
      switch (page) {
        case 0:
          tipImage.setImageResource(R.drawable.pic_guide_tip_1);
          break;
        case 1:
          tipImage.setImageResource(R.drawable.pic_guide_tip_2);
          break;
        case 2:
          tipImage.setImageResource(R.drawable.pic_guide_tip_3);
          break;
        case 3:
          tipImage.setImageResource(R.drawable.pic_guide_tip_4);
          break;
      }
    }
  }


  /**
   * 设置引导页图片
   */
  public void setGuideStyle(Context context, int page, int state) {
    // page selects the drawable set and guidePage; state is the direction code (stateFirst to
    // stateFourth) for layer 0, and later layers reuse it until advanceAnimation overrides it. A
    // page outside 0 to 3 changes nothing but context.
    this.context = context;
    switch (page) {
      case 0:
        this.guidePage = 0;
        showGuideImages(guideOneImages, state);
        break;
      case 1:
        this.guidePage = 1;
        showGuideImages(guideTwoImages, state);
        break;
      case 2:
        this.guidePage = 2;
        showGuideImages(guideThreeImages, state);
        break;
      case 3:
        this.guidePage = 3;
        showGuideImages(guideFourImages, state);
        break;
    }
  }

  /**
   * 显示引导页图片
   */
  private void showGuideImages(int[] dataDrawable, int Animation_state) {
    if (imageLayout != null) {
      // Clearing both lists keeps itemViews indices equal to child order and to drawable indices,
      // which the index rules in advanceAnimation rely on.
      itemViews.clear();
      imageLayout.removeAllViews();
      for (int i = 0; i < dataDrawable.length; i++) {
        int item = dataDrawable[i];
        ImageView view = this.createGuideImage(item);
        // Matched by drawable id; among the four arrays only guideThreeImages holds it, at index
        // 5.
        if (item == R.drawable.pic_guide_three_6) {
          specialItemIndex = i;
        }
        imageLayout.addView(view);
        itemViews.add(view);
      }
      // Reset so the new chain launches from layer 0 and the end count that triggers pendingItems
      // starts fresh.
      this.currentAnimationItem = 0;
      this.animationEndCount = 0;
      this.startAnimation(Animation_state);
    }

  }

  private ImageView createGuideImage(int drawable) {
    ImageView imageView = new ImageView(context);
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Both sides come from getScreenWidth(), giving square layers; they stay INVISIBLE until their
    // entry animation makes them visible.
    layoutParams.width = FastClickUtils.getScreenWidth();
    layoutParams.height = FastClickUtils.getScreenWidth();
    imageView.setLayoutParams(layoutParams);
    imageView.setImageResource(drawable);
    imageView.setVisibility(View.INVISIBLE);
    return imageView;
  }


  /**
   * 开始动画
   *
   * @param Animation_state 1:上－》下，2:下－》上，3:左－》右，4:右－》左
   */
  private void startAnimation(int Animation_state) {
    // The bounds check ends the chain: after the last layer, advanceAnimation has moved
    // currentAnimationItem to itemViews.size() and nothing more starts.
    if (itemViews.size() > 0 && itemViews.size() > currentAnimationItem) {
      View targetView = itemViews.get(currentAnimationItem);
      Log.i(tag, "300 animation_state:" + Animation_state + " current_animation_item:" + currentAnimationItem);
      // The mode stored in each AnimationItem equals the state, so advanceAnimation later returns
      // the same direction for the next layer unless a page rule replaces it; a state outside 1 to
      // 4 launches no animator, so no onAnimationStart follows and the chain stops.
      switch (Animation_state) {
        case stateFirst:
          //1:上－》下
          float screenHeight = FastClickUtils.getScreenHeight();
          // Starts a full getScreenHeight() above the final spot and slides to translation 0, e.g.
          // a height of 1920 starts at -1920; stateSecond mirrors this from below.
          this.slideItemVertically(new AnimationItem(itemViews.get(currentAnimationItem), MODE_TOP_TO_BOTTOM, -screenHeight, 0, animationDuration));
          break;
        case stateSecond:
          //2:下－》上
          screenHeight = FastClickUtils.getScreenHeight();
          this.slideItemVertically(new AnimationItem(itemViews.get(currentAnimationItem), MODE_BOTTOM_TO_TOP, screenHeight, 0, animationDuration));
          break;
        case stateThird:
          //3:左－》右
          float screenWidth = FastClickUtils.getScreenWidth();
          // Same scheme on the X axis: stateThird starts at minus getScreenWidth() (from the
          // left), stateFourth at plus it (from the right).
          this.slideItemHorizontally(new AnimationItem(itemViews.get(currentAnimationItem), MODE_LEFT_TO_RIGHT, -screenWidth, 0, animationDuration));
          break;
        case stateFourth:
          //4:右－》左
          screenWidth = FastClickUtils.getScreenWidth();
          this.slideItemHorizontally(new AnimationItem(itemViews.get(currentAnimationItem), MODE_RIGHT_TO_LEFT, screenWidth, 0, animationDuration));
          break;

      }
    }

  }

  private void slideItemHorizontally(final AnimationItem animationItem) {
    final View targetView = animationItem.getView();
    if (animationItem != null && targetView != null) {
      targetView.setVisibility(View.VISIBLE);
      // Animates translationX from the item's start offset to its end value; slideItemVertically
      // does the same on translationY.
      PropertyValuesHolder offsetHolder = PropertyValuesHolder.ofFloat("translationX", animationItem.getStartValue(), animationItem.getEndValue());
      animateAndSchedule(targetView, offsetHolder, animationItem);
    }
  }

  private void slideItemVertically(final AnimationItem animationItem) {
    final View targetView = animationItem.getView();
    if (animationItem != null && targetView != null) {
      targetView.setVisibility(View.VISIBLE);
      PropertyValuesHolder offsetHolder = PropertyValuesHolder.ofFloat("translationY", animationItem.getStartValue(), animationItem.getEndValue());
      animateAndSchedule(targetView, offsetHolder, animationItem);
    }
  }


  /**
   * Used for queued MODE_LOOP_VERTICAL items: with a non-zero start it first eases from
   * translation 0 to the start offset, then swings between start and end forever, and with a zero
   * start it swings at once. E.g. page 0 layer 18 moves to 25dp over 4500 ms, then swings between
   * 25dp and 0, 4500 ms each way.
   */
  private void slideVertically(final View targetView, float offsetStart, float offsetEnd, final int duration) {
    if (targetView != null) {
      targetView.setVisibility(View.VISIBLE);
      float restoreOffset = 0;
      PropertyValuesHolder offsetHolder = PropertyValuesHolder.ofFloat("translationY", offsetStart, offsetEnd);
      PropertyValuesHolder restoreHolder = PropertyValuesHolder.ofFloat("translationY", restoreOffset, offsetStart);
      if (offsetStart != 0) {
        animateInSequence(targetView, restoreHolder, offsetHolder, duration);
      } else {
        animateLoop(targetView, offsetHolder, duration);
      }
    }
  }

  /**
   * Counterpart of slideVertically on translationX, dispatched for MODE_LOOP_HORIZONTAL items.
   */
  private void slideHorizontally(final View targetView, float offsetStart, float offsetEnd, final int duration) {
    if (targetView != null) {
      targetView.setVisibility(View.VISIBLE);
      float restoreOffset = 0;
      PropertyValuesHolder offsetHolder = PropertyValuesHolder.ofFloat("translationX", offsetStart, offsetEnd);
      PropertyValuesHolder restoreHolder = PropertyValuesHolder.ofFloat("translationX", restoreOffset, offsetStart);
      if (offsetStart != 0) {
        animateInSequence(targetView, restoreHolder, offsetHolder, duration);
      } else {
        animateLoop(targetView, offsetHolder, duration);
      }
    }
  }


  //先移动到起始偏移，结束后再往返循环
  private void animateInSequence(final View targetView, final PropertyValuesHolder restoreHolder, final PropertyValuesHolder offsetHolder, final int duration) {

    // The move-in uses the same duration as each later swing, and the loop starts only from
    // onAnimationEnd, so the layer reaches its start offset before it begins bouncing; a cancel
    // also reaches onAnimationEnd and would still start the loop.
    ObjectAnimator moveIn = ObjectAnimator.ofPropertyValuesHolder(targetView, restoreHolder).setDuration(duration);

    moveIn.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        animateLoop(targetView, offsetHolder, duration);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }
    });
    moveIn.setInterpolator(new DecelerateInterpolator());
    moveIn.start();
  }

  //无限往返循环
  private void animateLoop(final View targetView, final PropertyValuesHolder offsetHolder, final int duration) {
    ObjectAnimator loop = ObjectAnimator.ofPropertyValuesHolder(targetView, offsetHolder).setDuration(duration);
    // INFINITE with REVERSE plays start to end, then end back to start, and repeats without end.
    loop.setRepeatCount(ObjectAnimator.INFINITE);
    loop.setRepeatMode(ObjectAnimator.REVERSE);
    loop.setInterpolator(new DecelerateInterpolator());
    loop.start();
  }


  private void pulseScale(final View targetView, float from, float to, float duration, AnimationItem animationItem) {

    if (targetView != null) {
      // Scales X and Y together between from and to with infinite reversing repeats; the set's
      // duration applies to both children, so page 3 layer 14 grows from 0.99 to 1.06 over 5000 ms
      // and shrinks back over the next 5000 ms.
      AnimatorSet bouncer = new AnimatorSet();
      ObjectAnimator gx = ObjectAnimator.ofFloat(targetView, "scaleX", from, to);
      ObjectAnimator gy = ObjectAnimator.ofFloat(targetView, "scaleY", from, to);
      gx.setRepeatCount(ObjectAnimator.INFINITE);
      gx.setRepeatMode(ObjectAnimator.REVERSE);
      gy.setRepeatCount(ObjectAnimator.INFINITE);
      gy.setRepeatMode(ObjectAnimator.REVERSE);
      bouncer.setDuration((long) duration);
      bouncer.setInterpolator(new DecelerateInterpolator());
      bouncer.play(gx).with(gy);
      bouncer.start();
    }

  }

  private void animateAndSchedule(final View targetView, final PropertyValuesHolder offsetHolder, final AnimationItem animationItem) {

    if (targetView != null && animationItem != null) {
      targetView.setVisibility(View.VISIBLE);
      PropertyValuesHolder alphaHolder =
          PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

      Log.i(tag, "490 specialItem:" + specialItemIndex + " current_animation_item:" + currentAnimationItem);

      // The special layer gets alpha 0 to 0 so it slides in unseen; its queued MODE_FADE item
      // reveals it after the chain. currentAnimationItem still names this layer here, because
      // advanceAnimation runs only after the delay.
      PropertyValuesHolder targetHolder = (specialItemIndex >= 0 && currentAnimationItem == specialItemIndex)
          ? PropertyValuesHolder.ofFloat("alpha", 0f, 0f) : alphaHolder;
      // A single animator drives alpha and offset together over the item's duration, which
      // startAnimation sets to animationDuration.
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, targetHolder, offsetHolder).setDuration(animationItem.getDuration());
      animator.setInterpolator(new DecelerateInterpolator());
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
          // Launching the next layer from onAnimationStart rather than onAnimationEnd overlaps the
          // entries: layer n+1 starts animationDelay after layer n starts. advanceAnimation
          // receives this layer's mode, which is how a direction carries forward.
          new Handler().postDelayed(new Runnable() {
            public void run() {
              int animationMode = animationItem.getMode();
              int style = advanceAnimation(animationMode, guidePage);
              Log.i(tag, "504 style:" + style + " Animation_guide_page_current:" + guidePage);
              startAnimation(style);
            }
          }, animationDelay);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          Log.i(tag, "512 current_animation_item:" + currentAnimationItem + " current_animation_end_total:" + animationEndCount);
          // The check fires once per chain, when all but one layer have ended, e.g. after the 8th
          // end on a 9-layer page; because entries share one duration and start in order, the
          // queued effects begin about 100 ms before the last entry finishes.
          animationEndCount++;
          if (itemViews.size() == (animationEndCount + 1)) {
            // Dispatches each queued item by mode; this loop variable shadows the outer
            // animationItem, and modes without a case are skipped.
            for (AnimationItem animationItem : pendingItems) {
              Log.i(tag, "518 current_animation_item:" + currentAnimationItem + " current_animation_end_total:" + animationEndCount + " item.getMode():" + animationItem.getMode());
              switch (animationItem.getMode()) {
                case MODE_LOOP_VERTICAL:
                  slideVertically(animationItem.getView(), animationItem.getStartValue(), animationItem.getEndValue(), animationItem.getDuration());
                  break;
                case MODE_LOOP_HORIZONTAL:
                  slideHorizontally(animationItem.getView(), animationItem.getStartValue(), animationItem.getEndValue(), animationItem.getDuration());
                  break;
                case MODE_FADE:
                  fadeIn(animationItem.getView(), animationItem.getStartValue(), animationItem.getEndValue(), animationItem.getDuration(), animationItem);
                  break;
                case MODE_SCALE:
                  pulseScale(animationItem.getView(), animationItem.getStartValue(), animationItem.getEndValue(), animationItem.getDuration(), animationItem);
                  break;
              }
            }
          }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
      animator.start();
    }

  }

  /**
   * The fourth parameter is the duration in ms, e.g. page 2 layer 5 goes from alpha 0 to 1 over
   * 6000 ms.
   */
  private void fadeIn(final View targetView, float animation_start, float animation_end, final float additional, AnimationItem animationItem) {

    if (targetView != null) {
      Log.i(tag, "566 view:" + targetView.getId() + " start:" + animation_start + " end:" + animation_end);
      targetView.setVisibility(View.VISIBLE);
      ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(targetView, PropertyValuesHolder.ofFloat("alpha", animation_start, animation_end)).setDuration((long) additional);
      alphaAnimator.setInterpolator(new DecelerateInterpolator());
      alphaAnimator.start();
    }

  }

  /**
   * 对模型进行设置 用来判定是否进行动画
   */
  private int advanceAnimation(int animation_mode, int Animation_guide_page) {

    // The increment comes first, so every rule below tests the index of the layer about to be
    // launched, not the one that just started.
    this.currentAnimationItem++;

    switch (Animation_guide_page) {
      case 0:
        // Page 0: layers 18 and later slide top to bottom, and layer 18 also queues a 25dp
        // vertical loop lasting 4500 ms.
        if (this.currentAnimationItem > 17)
            animation_mode = stateFirst;
        if (this.currentAnimationItem == 18) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_LOOP_VERTICAL, DensityUtil.dp2px(25), 0, 4500);
          pendingItems.add(animationItem);
        }
        break;
      case 1:
        // Page 1: layers 7 and 8 slide top to bottom, and layer 8 queues a 30dp vertical loop.
        if (this.currentAnimationItem > 6)
            animation_mode = stateFirst;
        if (this.currentAnimationItem == 8) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_LOOP_VERTICAL, DensityUtil.dp2px(30), 0, 4500);
          pendingItems.add(animationItem);
        }
        break;
      case 2:
        // Page 2: only index 6 sets stateFirst, but that becomes layer 6's mode and is fed back on
        // the next call, so layers 7 and 8 also slide top to bottom; layer 5 (the special layer)
        // is faded in later, and layers 6 to 8 get loops of 8, 10 and 15dp.
        if (this.currentAnimationItem == 6)
            animation_mode = stateFirst;
        if (this.currentAnimationItem == 5) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_FADE, 0f, 1f, 6000);
          pendingItems.add(animationItem);
        } else if (this.currentAnimationItem == 6) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_LOOP_VERTICAL, DensityUtil.dp2px(8), 0, 4500);
          pendingItems.add(animationItem);
        } else if (this.currentAnimationItem == 7) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_LOOP_VERTICAL, DensityUtil.dp2px(10), 0, 3000);
          pendingItems.add(animationItem);
        } else if (this.currentAnimationItem == 8) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_LOOP_VERTICAL, DensityUtil.dp2px(15), 0, 3500);
          pendingItems.add(animationItem);
        }
        break;
      case 3:
        // Page 3 keeps the incoming direction throughout; layer 11 loops 20dp over 6000 ms and
        // layer 14 pulses its scale.
        if (this.currentAnimationItem == 11) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_LOOP_VERTICAL, DensityUtil.dp2px(20), 0, 6000);
          pendingItems.add(animationItem);
        }
        if (this.currentAnimationItem == 14) {
          AnimationItem animationItem = new AnimationItem(itemViews.get(this.currentAnimationItem), MODE_SCALE, 0.99f, 1.06f, 5000);
          pendingItems.add(animationItem);
        }

        break;
    }
    // The returned value is the next layer's direction, and through its AnimationItem it comes
    // back here once that layer starts, so an override holds for all later layers; e.g. page 2
    // with state 3 slides layers 0 to 5 from the left and 6 to 8 from the top.
    return animation_mode;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public RelativeLayout getRootLayout() {
    // Null until initViews has run.
    return this.rootLayout;
  }

  /**
   * One animation request: for slides and loops start and end are translation offsets, for
   * MODE_FADE alpha values and for MODE_SCALE scale factors, and duration is in ms; as an inner
   * class, each instance refers to its fragment.
   */
  class AnimationItem {
    private View view;
    private int mode;
    private float startValue;
    private float endValue;
    private int duration;

    public AnimationItem(View view, int mode, float startValue, float endValue, int duration) {
      this.view = view;
      this.mode = mode;
      this.startValue = startValue;
      this.endValue = endValue;
      this.duration = duration;
    }

    public View getView() {
      return view;
    }

    public void setView(View view) {
      this.view = view;
    }

    public int getMode() {
      return mode;
    }

    public void setMode(int mode) {
      this.mode = mode;
    }

    public float getStartValue() {
      return startValue;
    }

    public void setStartValue(float startValue) {
      this.startValue = startValue;
    }

    public float getEndValue() {
      return endValue;
    }

    public void setEndValue(float endValue) {
      this.endValue = endValue;
    }

    public int getDuration() {
      return duration;
    }

    public void setDuration(int duration) {
      this.duration = duration;
    }
  }
}
