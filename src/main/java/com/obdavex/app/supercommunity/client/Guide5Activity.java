/*
 * Shows a four-page swipeable guide and then opens the main screen. onCreate builds the four
 * Guide5Fragment pages, wires the ViewPager to GuidePagerAdapter and the page-change and touch
 * listener classes, draws one dot per page and starts a city info load when no community is
 * stored. updateDots turns a page index into the indicator state: pages 0 to 2 highlight one dot,
 * and the last page swaps the dots for the open button. openMain forwards any launch Uri to
 * MainActivity and finishes, while the back key is swallowed, so it cannot leave the guide.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdavex.app.supercommunity.Fragment.square.Guide5Fragment;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class Guide5Activity extends BaseActivity {


    /**
     * Fixed page list filled once in onCreate; the adapter's count and items come straight from
     * it.
     */
    private final ArrayList<Guide5Fragment> fragments = new ArrayList<>();

    ViewPager viewPager;
    LinearLayout navigationDots;
    private List<LinearLayout> dotViews;
    private int currentPage;
    private TextView openButton;
    private GuidePagerAdapter pagerAdapter;
    private View rootView;
    private Uri launchUri;
    int lastPosition = -1;

    private void initFragments() {
        Bundle bundle;
        // Each page gets its index and the total of 4 as arguments; this 4 has to agree with the
        // dot count and the last-page check in updateDots.
        for (int i = 0; i < 4; i++) {
            Guide5Fragment fragment = new Guide5Fragment();
            bundle = new Bundle();
            bundle.putInt("page", i);
            bundle.putInt("total", 4);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * Rebuilds the indicator: each dot is a 10dp square LinearLayout holding one ImageView, and
     * updateDots reaches the image through getChildAt(0), so that nesting must stay.
     */
    private void initNavDots() {
        dotViews = new ArrayList<>(4);

        navigationDots.setGravity(Gravity.CENTER);
        navigationDots.setPadding(0, 0, 0, 0);
        //动态生成圆点的ImageView
        navigationDots.removeAllViews();
        for (int i = 0; i < 4; i++) {
            LinearLayout imgLayout = new LinearLayout(context);
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(10.0F));
            imgLayout.setLayoutParams(linearLayoutParam);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            // Page 0 starts highlighted, matching setCurrentItem(0) in initViewPager.
            if (i == 0) {
                imageView.setImageResource(R.drawable.ic_dot_blue);
            } else {
                imageView.setImageResource(R.drawable.ic_dot_gray);
            }
            imgLayout.addView(imageView);
            dotViews.add(imgLayout);
            navigationDots.addView(imgLayout);
        }
    }

    /**
     * Carries the Uri the guide was launched with on to MainActivity so the launch data is not
     * lost, then finishes the guide.
     */
    final void openMain(){
        if (launchUri != null) {
            MainActivity.startWithUri(this, launchUri);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    private void initViewPager() {
        // rootView must already hold the decor view, so this runs after setContentView and
        // getDecorView in onCreate.
        viewPager = (ViewPager) UiHelper.findView(rootView, R.id.viewPager);
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new Guide5PageChangeListener(this));
        viewPager.setOnTouchListener(new Guide5TouchListener(this));
        viewPager.setCurrentItem(0);
    }

    /**
     * Takes a page index. Example: position 1 shows the dots, paints dot 1 blue and dots 0, 2 and
     * 3 gray; position 3, the last page, hides the dots and shows the open button. It reads
     * dotViews and openButton, so initNavDots and the openButton lookup must have run first.
     */
    final void updateDots(int position) {
        if (position == 3) {
            openButton.setVisibility(View.VISIBLE);
            navigationDots.setVisibility(View.GONE);
        } else {
            openButton.setVisibility(View.GONE);
            navigationDots.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; ++i) {
                // Only indexes 0 to 2 reach this branch, where position % 4 equals position; the
                // modulo keeps any larger index inside the four dots.
                if (position % 4 == i) {
                    ImageView imageView = (ImageView) dotViews.get(i).getChildAt(0);
                    imageView.setImageResource(R.drawable.ic_dot_blue);
                } else {
                    ImageView imageView = (ImageView) dotViews.get(i).getChildAt(0);
                    imageView.setImageResource(R.drawable.ic_dot_gray);
                }
            }
        }
    }

    /**
     * Keeps every guide fragment alive: pages are hidden instead of detached when they leave the
     * pager's range and shown again when re-instantiated.
     */
    public class GuidePagerAdapter extends FragmentPagerAdapter {
        private final FragmentManager fragmentManager;

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Replaces the default detach with a hide, so the fragment and its view are kept;
            // instantiateItem shows it again.
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Log.i("cxcx", "115 getItem_a:" + position);
            // An index past the list yields a fresh blank Fragment instead of an
            // IndexOutOfBoundsException.
            if (fragments.size() <= position) {
                return new Fragment();
            }
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The base class reuses the fragment the manager already holds for this position, so
            // show is needed to undo the hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }
    }

    /**
     * Returns the fragment for currentPage, which starts at 0 and changes only through setPage;
     * null until initViewPager has created the adapter.
     */
    public Fragment getCurrentFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(currentPage);
        }
        return null;
    }

    /**
     * Loads city info only when no community string is stored; any non-empty stored value skips
     * the request, and CityCommunityCallback receives the result.
     */
    public void checkCommunity() {
        String communityInfo = SharedPrefs.getInstance().getStringWithDefault("community", "");
        if (!TextUtils.isEmpty(communityInfo)) return;
        new CommunityInfoLoader().loadCityInfo(new CityCommunityCallback(this), this);


    }

    public void setPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setEventEnabled(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        Intent intent = getIntent();
        // launchUri stays null when there is no intent or no data, and openMain then falls back to
        // MainActivity.start.
        if (intent != null) {
            launchUri = intent.getData();
        }
        rootView = getDecorView();

        // The message-remind setting is written as true on every creation of the guide.
        boolean guide = true;
        SharedPrefs.getInstance().putBoolean("KEY_SETTING_MESSAGE_REMIND", guide);

        //初始化Fragments
        initFragments();
        navigationDots = findViewById(R.id.layout_navigation_dot);
        openButton = findViewById(R.id.open_btn);
        openButton.setOnClickListener(new Guide5ClickListener(this));
        // Order matters: the fragments must exist before the adapter counts them, and
        // navigationDots and openButton must be found before initNavDots and updateDots use them.
        initViewPager();
        initNavDots();
        checkCommunity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and ignored, so the guide cannot be dismissed with it; other keys take
        // the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
    }

    static public void start(Context activity) {
        Intent intent = new Intent(activity, Guide5Activity.class);
        activity.startActivity(intent);
    }

    /**
     * A null uri is simply not attached, giving the same Intent as start(Context).
     */
    static public void start(Context activity, Uri uri) {
        Intent intent = new Intent(activity, Guide5Activity.class);
        if (uri != null) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
    }

}
