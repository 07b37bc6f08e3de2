/*
 * Inflates a festive scene of image views and animates them. startAnimations builds and starts an
 * animator for each element, and most of them repeat forever; cancelAll cancels every animator
 * held in the fields. Runnables that get this layout are posted to the lion and sun views, so
 * their work happens later, after startAnimations returns. Each call to startAnimations replaces
 * the fields with new animators, so only the latest ones are reachable by cancelAll; call
 * cancelAll before starting again.
 */
package com.obdavex.app.supercommunity.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdavex.app.supercommunity.R;

public class NewYearLayout extends FrameLayout {

    private ImageView cloudOne;
    ImageView lion;
    private ImageView cow;
    private ImageView cloudTwo;
    private ImageView money;
    private ImageView year2021;
    private ImageView lantern;
    private ImageView banger;
    private ImageView fireworkLeft;
    private ImageView fireworkRight1;
    private ImageView fireworkRight2;
    private ImageView cloudLeft;
    ImageView sunBackground;
    private ImageView fireworkLeft2;

    /**
     * The animators are kept in fields only so that cancelAll can reach them; startAnimations
     * overwrites each one on every call.
     */
    private ObjectAnimator lanternRotation;
    private ObjectAnimator bangerRotation;
    private AnimatorSet moneySet;
    private ObjectAnimator moneyScaleX;
    private ObjectAnimator moneyScaleY;

    private AnimatorSet cowSet;
    private ObjectAnimator cowTranslateX;
    private ObjectAnimator cowTranslateY;
    /**
     * Set by RotationStarter, which startAnimations posts to lion; cancelAll sees null here until
     * that has run.
     */
    ObjectAnimator lionRotation;

    private AnimatorSet year2021Set;
    private ObjectAnimator year2021ScaleX;
    private ObjectAnimator year2021ScaleY;
    private ObjectAnimator cloudLeftTranslateX;
    ObjectAnimator sunRotation;

    private AnimatorSet fireworkLeftSet;
    private ObjectAnimator fireworkLeftScaleX;
    private ObjectAnimator fireworkLeftScaleY;
    private ObjectAnimator fireworkLeftAlpha;

    private AnimatorSet fireworkLeft2Set;
    private ObjectAnimator fireworkLeft2ScaleX;
    private ObjectAnimator fireworkLeft2ScaleY;
    private ObjectAnimator fireworkLeft2Alpha;

    private AnimatorSet fireworkRight1Set;
    private ObjectAnimator fireworkRight1ScaleX;
    private ObjectAnimator fireworkRight1ScaleY;
    private ObjectAnimator fireworkRight1Alpha;

    private AnimatorSet fireworkRight2Set;
    private ObjectAnimator fireworkRight2ScaleX;
    private ObjectAnimator fireworkRight2ScaleY;
    private ObjectAnimator fireworkRight2Alpha;

    private ConstraintLayout otherClickLayout;

    public NewYearLayout(@NonNull Context context) {
        this(context, null);
    }

    public NewYearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewYearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_anim_newyear,this);
        cloudOne = (ImageView) view.findViewById(R.id.icon_newyear_cloud1);
        lion = (ImageView) view.findViewById(R.id.icon_newyear_loin);
        cow = (ImageView) view.findViewById(R.id.icon_newyear_cow);
        cloudTwo = (ImageView) view.findViewById(R.id.icon_newyear_cloud2);
        money = (ImageView) view.findViewById(R.id.ic_newyear_money);
        year2021 = (ImageView) view.findViewById(R.id.ic_newyear_2021);
        lantern = (ImageView) view.findViewById(R.id.ic_newyear_lantion);
        banger = (ImageView) view.findViewById(R.id.ic_newyear_banger);
        fireworkLeft = (ImageView) view.findViewById(R.id.icon_newyear_firework_left);
        fireworkRight1 = (ImageView) view.findViewById(R.id.icon_newyear_firework_right1);
        fireworkRight2 = (ImageView) view.findViewById(R.id.icon_newyear_firework_right2);
        cloudLeft = (ImageView) view.findViewById(R.id.icon_newyear_cloud_left);
        sunBackground = (ImageView) view.findViewById(R.id.ic_newyear_sunbg);
        fireworkLeft2 = (ImageView) view.findViewById(R.id.icon_newyear_firework_left2);

        otherClickLayout = (ConstraintLayout)view.findViewById(R.id.other_click);
    }

    /**
     * Every cancel is null-checked, so this can run before startAnimations, or before the posted
     * runnable has set lionRotation, without throwing.
     */
    public void cancelAll() {
        cancelAnimator(lanternRotation);
        cancelAnimator(bangerRotation);
        cancelAnimatorSet(moneySet);
        cancelAnimator(moneyScaleX);
        cancelAnimator(moneyScaleY);
        cancelAnimatorSet(cowSet);
        cancelAnimator(cowTranslateX);
        cancelAnimator(cowTranslateY);
        cancelAnimator(lionRotation);
        cancelAnimator(cloudLeftTranslateX);
        cancelAnimator(sunRotation);
        cancelAnimatorSet(year2021Set);
        cancelAnimator(year2021ScaleX);
        cancelAnimator(year2021ScaleY);
        cancelAnimatorSet(fireworkLeftSet);
        cancelAnimatorSet(fireworkLeft2Set);
        cancelAnimatorSet(fireworkRight1Set);
        cancelAnimatorSet(fireworkRight2Set);
        cancelAnimator(fireworkLeftScaleX);
        cancelAnimator(fireworkLeft2ScaleX);
        cancelAnimator(fireworkRight1ScaleX);
        cancelAnimator(fireworkRight2ScaleX);
        cancelAnimator(fireworkLeftScaleY);
        cancelAnimator(fireworkLeft2ScaleY);
        cancelAnimator(fireworkRight1ScaleY);
        cancelAnimator(fireworkRight2ScaleY);
        cancelAnimator(fireworkRight2Alpha);
        cancelAnimator(fireworkRight2Alpha);
        cancelAnimator(fireworkLeftAlpha);
        cancelAnimator(fireworkLeft2Alpha);
    }

    public void startAnimations(Activity activity) {
        // The display width in pixels. It is used as the lantern's pivot x and passed to the
        // runnable posted to the lion.
        int displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 灯笼转动
        lanternRotation = ObjectAnimator.ofFloat(lantern, "rotation",
                0f, -5f, 5f, -5f, 0f).setDuration(6000);
        // The pivot is in the lantern's own coordinates: x equals the display width and y sits at
        // its bottom edge. Over 6000 ms it rocks through five keyframes, four segments of 1500 ms
        // each, between -5 and 5 degrees. If the lantern hasn't been laid out yet, getHeight is 0
        // and the pivot y is at its top.
        lantern.setPivotX(displayWidth);
        lantern.setPivotY(lantern.getHeight());
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animation runs until it is
        // cancelled.
        lanternRotation.setRepeatCount(-1);
        lanternRotation.start();

        // 火炮摆动
        bangerRotation = ObjectAnimator.ofFloat(banger, "rotation",
                0f, 5f, -5f, 0f).setDuration(4800);
        banger.setPivotX(0);
        // The pivot sits at the banger's left edge, at a y equal to the lantern's height. The four
        // keyframes over 4800 ms make three segments of 1600 ms each.
        banger.setPivotY(lantern.getHeight());
        bangerRotation.setRepeatCount(-1);
        bangerRotation.start();

        // 金币缩放
        moneyScaleY = ObjectAnimator.ofFloat(money, "scaleY",
                1f, 1.1f, 1f, 0.9f, 1f);
        moneyScaleX = ObjectAnimator.ofFloat(money, "scaleX",
                1f, 1.1f, 1f, 0.9f, 1f);
        moneyScaleY.setRepeatCount(-1);
        moneyScaleX.setRepeatCount(-1);
        moneySet = new AnimatorSet();
        moneySet.playTogether(moneyScaleY, moneyScaleX);
        // setDuration on the set overrides each child's duration, so both scales take 4800 ms, or
        // 1200 ms per segment between 1, 1.1, 1, 0.9 and 1. Because the children repeat forever,
        // the set never ends by itself.
        moneySet.setDuration(4800).start();

        // 牛的移动
        cowTranslateX = ObjectAnimator.ofFloat(cow, "translationX",
                0f, -7f, 7f, 0f);
        cowTranslateY = ObjectAnimator.ofFloat(cow, "translationY",
                0f, -7f, 7f, 0f);
        cowTranslateX.setRepeatCount(-1);
        cowTranslateY.setRepeatCount(-1);
        // The default interpolator eases in and out; linear timing moves the cow at a steady
        // speed. X and Y share the same keyframes, so the cow wobbles along a diagonal, with 3000
        // ms split into three 1000 ms segments.
        cowTranslateX.setInterpolator(new LinearInterpolator());
        cowTranslateY.setInterpolator(new LinearInterpolator());
        cowSet = new AnimatorSet();
        cowSet.playTogether(cowTranslateX, cowTranslateY);
        cowSet.setDuration(3000).start();

        // 狮子的动画
        lion.post(new RotationStarter(this, displayWidth));

        // 2021缩放
        year2021ScaleX = ObjectAnimator.ofFloat(year2021, "scaleX",
                0f, 1f, 1.2f, 1f);
        // No repeat count is set, so this plays once over 3000 ms. It grows from 0 to 1,
        // overshoots to 1.2 and settles back at 1, which is where it stays.
        year2021ScaleY = ObjectAnimator.ofFloat(year2021, "scaleY",
                0f, 1f, 1.2f, 1f);
        year2021Set = new AnimatorSet();
        year2021Set.playTogether(year2021ScaleX, year2021ScaleY);
        year2021Set.setDuration(3000).start();

        // 左边的云的移动
        cloudLeftTranslateX = ObjectAnimator.ofFloat(cloudLeft, "translationX",
                200f, 100f, 0f, 100f, 200f);
        // The cloud moves through 200, 100, 0, 100 and 200 pixels over 10000 ms, 2500 ms per
        // segment. It ends where it began, so each repeat starts without a jump.
        cloudLeftTranslateX.setRepeatCount(-1);
        cloudLeftTranslateX.setDuration(10000).start();

        // 太阳的动画
        sunBackground.post(new SpinAnimationStarter(this));

        // 烟花左1
        fireworkLeftScaleX = ObjectAnimator.ofFloat(fireworkLeft, "scaleX",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        // Each firework grows from 0 to 1.4 while fading from alpha 1 to 0 within 1000 ms. Scale
        // has four segments of 250 ms and alpha has five of 200 ms. Each repeat snaps back to
        // scale 0 and full alpha.
        fireworkLeftScaleY = ObjectAnimator.ofFloat(fireworkLeft, "scaleY",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkLeftAlpha = ObjectAnimator.ofFloat(fireworkLeft, "alpha",
                1f, 0.9f, 0.8f, 0.6f, 0.3f, 0f);
        // The three animators run side by side in one set; the repeat counts on the children, set
        // next, are what keep the set looping.
        fireworkLeftSet = new AnimatorSet();
        fireworkLeftSet.playTogether(fireworkLeftScaleX, fireworkLeftScaleY, fireworkLeftAlpha);
        fireworkLeftScaleX.setRepeatCount(-1);
        fireworkLeftScaleY.setRepeatCount(-1);
        fireworkLeftAlpha.setRepeatCount(-1);
        // All four firework sets get the same 1000 ms duration and start in the same call, so they
        // burst in step.
        fireworkLeftSet.setDuration(1000).start();

        // 烟花左2
        fireworkLeft2ScaleX = ObjectAnimator.ofFloat(fireworkLeft2, "scaleX",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkLeft2ScaleY = ObjectAnimator.ofFloat(fireworkLeft2, "scaleY",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkLeft2Alpha = ObjectAnimator.ofFloat(fireworkLeft2, "alpha",
                1f, 0.9f, 0.8f, 0.6f, 0.3f, 0f);
        fireworkLeft2Set = new AnimatorSet();
        fireworkLeft2Set.playTogether(fireworkLeft2ScaleX, fireworkLeft2ScaleY, fireworkLeft2Alpha);
        fireworkLeft2ScaleX.setRepeatCount(-1);
        fireworkLeft2ScaleY.setRepeatCount(-1);
        fireworkLeft2Alpha.setRepeatCount(-1);
        fireworkLeft2Set.setDuration(1000).start();

        // 烟花右1
        fireworkRight1ScaleX = ObjectAnimator.ofFloat(fireworkRight1, "scaleX",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkRight1ScaleY = ObjectAnimator.ofFloat(fireworkRight1, "scaleY",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkRight1Alpha = ObjectAnimator.ofFloat(fireworkRight1, "alpha",
                1f, 0.9f, 0.8f, 0.6f, 0.3f, 0f);
        fireworkRight1Set = new AnimatorSet();
        fireworkRight1Set.playTogether(fireworkRight1ScaleX, fireworkRight1ScaleY, fireworkRight1Alpha);
        fireworkRight1ScaleX.setRepeatCount(-1);
        fireworkRight1ScaleY.setRepeatCount(-1);
        fireworkRight1Alpha.setRepeatCount(-1);
        fireworkRight1Set.setDuration(1000).start();

        // 烟花右2
        fireworkRight2ScaleX = ObjectAnimator.ofFloat(fireworkRight2, "scaleX",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkRight2ScaleY = ObjectAnimator.ofFloat(fireworkRight2, "scaleY",
                0f, 0.8f, 0.9f, 1.1f, 1.4f);
        fireworkRight2Alpha = ObjectAnimator.ofFloat(fireworkRight2, "alpha",
                1f, 0.9f, 0.8f, 0.6f, 0.3f, 0f);
        fireworkRight2Set = new AnimatorSet();
        fireworkRight2Set.playTogether(fireworkRight2ScaleX, fireworkRight2ScaleY, fireworkRight2Alpha);
        fireworkRight2ScaleX.setRepeatCount(-1);
        fireworkRight2ScaleY.setRepeatCount(-1);
        fireworkRight2Alpha.setRepeatCount(-1);
        fireworkRight2Set.setDuration(1000).start();
    }

    /**
     * Null is skipped so that cancelAll can pass fields that were never assigned.
     */
    public void cancelAnimator(ObjectAnimator animator){
        if(animator!=null){
            animator.cancel();
        }
    }
    public void cancelAnimatorSet(AnimatorSet animator){
        if(animator!=null){
            animator.cancel();
        }
    }
}
