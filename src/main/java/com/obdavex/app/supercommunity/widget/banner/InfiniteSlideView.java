/*
 * Shows banner items in a horizontal BannerRecyclerView that scrolls endlessly and, when enabled,
 * advances on refresh events. init stores the data and calls setupRecycler, which inflates the
 * layout, builds a CardAdapter for the mode, attaches listeners and a SlideSnapHelper offset to a
 * multiple of the item count, and adds dots only in MODE_AUTO_SCROLL. After startPlay registers
 * with EventBus and RefreshTimer, every sixth EVENT_STATE_REFRESH posts a message to
 * ScrollHandler. ScrollHandler scrolls by one screen width or to currentPosition + 1, depending on
 * mode. stopPlay undoes both registrations.
 */
package com.obdavex.app.supercommunity.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.SystemUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InfiniteSlideView extends FrameLayout {

    private final String TAG = "InfiniteSlideView";

    public interface OnItemClickListener {
        void onSlidePageSelected(int item);

        void onSlideClick(View view, int item);
    }

    private Context context;
    BannerRecyclerView recyclerView;

    private List<LinearLayout> dotLayouts; // 小圆点图片的集合

    /**
     * Created together with the view, so it binds to the looper of the constructing thread, and
     * scrolls run there.
     */
    private final Handler scrollHandler = new ScrollHandler();
    private final SelectableItem eventRegistrant = new SelectableItem();
    /**
     * Ticks counted before a scroll; the sixth refresh event triggers it.
     */
    private static final int SCROLL_TICKS = 5;
    private static final int CARD_SPACING = 5;

    public static final int MODE_AUTO_SCROLL = 1;
    public static final int MODE_POSITION_SCROLL = 2;

    /**
     * Set through setCurrentPosition and used as the base for each MODE_POSITION_SCROLL step.
     */
    public int currentPosition = 0; // 当前轮播页
    int currentRollItem = 0;
    int realItem = 0;
    float ratio = 0.4f;         // 轮播条幅尺寸的高宽比
    int mode = 0;               // 播放方式
    private int tickCount = 0;          // 自动滚动计数器
    private Object registeredObject = null;

    private List<BannerItem> dataList = new ArrayList<>();

    private SlideSnapHelper snapHelper = null;

    CardAdapter adapter;

    OnItemClickListener clickListener;


    public int getCurrentRealItem() {
        return realItem;
    }

    public OnItemClickListener getOnClickListener() {
        return clickListener;
    }

    //接收EventBusObject
    public void onEvent(EventBusObject event) {

        // registeredObject is assigned before any EventBus registration, so it is non-null when an
        // event arrives.
        Log.i(TAG, "295 onEvent - registerObject:" + registeredObject.hashCode());

        if ("EVENT_STATE_REFRESH".equals(event.getKey())) {
            tickScroll();
        }
    }

    public void setOnClickListener(OnItemClickListener onClickListener) {
        // If the adapter already exists it receives the listener too; otherwise setupRecycler
        // passes clickListener in when it builds the adapter.
        this.clickListener = onClickListener;
        if (adapter != null) {
            adapter.setClickListener(onClickListener);
        }
    }

    public InfiniteSlideView(Context context) {
        this(context, null);
    }

    public InfiniteSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void tickScroll() {
        // Five events raise the count from 0 to 5; the sixth sends the message and resets it to 0.
        if (tickCount >= SCROLL_TICKS) {
            Message msg = scrollHandler.obtainMessage();
            msg.sendToTarget();

            tickCount = 0;
        } else {
            tickCount++;
        }
    }

    public InfiniteSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化小圆点
    private void initDots() {
        int size = dataList.size();
        dotLayouts = new ArrayList<>();
        // The dot row comes from the layout that setupRecycler inflated, and setupRecycler calls
        // this method only in MODE_AUTO_SCROLL.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_index_dot);
        for (int i = 0; i < size; i++) {
            LinearLayout dot = new LinearLayout(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(10.0f), DisplayUtils.dp2px(10.0f));
            // Each dot is a 10dp square with a 3dp gap on the right; the first is blue and the
            // rest are black.
            layoutParams.rightMargin = DisplayUtils.dp2px(3.0f);
            dot.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            ImageView image = new ImageView(this.context);
            image.setLayoutParams(params);
            if (i == 0) {
                image.setImageResource(R.drawable.ic_dot_blue);
            } else {
                image.setImageResource(R.drawable.ic_dot_black);
            }
            dot.addView(image);
            dotLayouts.add(dot);
            layout.addView(dot);
        }
    }

    /**
     * 开启轮播
     */
    public void startPlay() {

        registeredObject = this;
        Log.i(TAG, "startPlay - registerObject:" + registeredObject.hashCode());
        // Guarded by isRegistered, so a second call neither subscribes again nor re-registers
        // eventRegistrant.
        if (!EventBus.getDefault().isRegistered(registeredObject)) {
            EventBus.getDefault().register(registeredObject);
            eventRegistrant.setText(String.valueOf(registeredObject.hashCode()));
            RefreshTimer.getInstance().register(eventRegistrant);
        }
    }

    /**
     * 停止轮播,需要unregister
     */
    public void stopPlay() {
        Log.i(TAG, "stopPlay - registerObject:" + (registeredObject != null ? registeredObject.hashCode() : 0));
        // Undoes both registrations made by startPlay, and does nothing if startPlay never ran or
        // the view is already unsubscribed.
        if (registeredObject != null && EventBus.getDefault().isRegistered(registeredObject)) {
            EventBus.getDefault().unregister(registeredObject);
            RefreshTimer.getInstance().unregister(eventRegistrant);
        }
    }

    final void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * 初始化轮播图
     */
    public void init(List<BannerItem> data, Context context, float ratio, int mode, boolean autoPlay) {

        Log.i(TAG, "140 init onEvent - this:" + hashCode() + " ratio:" + ratio);

        // Null or empty data returns before anything is inflated, leaving recyclerView and adapter
        // null.
        if (data == null || data.size() == 0) {
            return;
        }

        Log.i(TAG, "144 init onEvent - this:" + hashCode() + " ratio:" + ratio + " dataList:" + data.size());

        this.context = context;
        dataList = data;

        if (ratio > 0) {
            this.ratio = ratio;
        }

        this.mode = mode;

        // Static, so the last init call sets it for every instance.
        autoPlayEnabled = autoPlay;

        setupRecycler(context, data);

        // 定时轮播图片，需要在主线程里面修改 UI
        if (autoPlay) {
            // Without autoPlay nothing registers with EventBus here, so no refresh ticks reach
            // this view unless startPlay is called.
            SelectableItem registeredItem = new SelectableItem();
            registeredItem.setText(TAG);
            RefreshTimer.getInstance().register(registeredItem);
            // Only the first autoPlay init calls startPlay.
            if (registeredObject == null) {
                registeredObject = this;
                startPlay();
            }
        }
    }

    private static boolean autoPlayEnabled = false;

    private void setupRecycler(Context context, List<BannerItem> items) {
        Log.i(TAG, "data:" + items.size());

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_infinite_slideview, this, true);
        recyclerView = (BannerRecyclerView) rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // MODE_AUTO_SCROLL and unknown modes build the same adapter, while MODE_POSITION_SCROLL
        // passes CARD_SPACING for both spacing values and factory mode 4.
        switch (mode) {
            case MODE_AUTO_SCROLL:
                adapter = new CardAdapter(items, 0, 0, 1.0f, 0, clickListener);
                break;
            case MODE_POSITION_SCROLL:
                adapter = new CardAdapter(items, CARD_SPACING, CARD_SPACING, 1.0f, 4, clickListener);
                break;
            default:
                adapter = new CardAdapter(items, 0, 0, 1.0f, 0, clickListener);
                break;
        }

        recyclerView.setAdapter(adapter);
        // Posted to the view's queue, so it runs after setupRecycler returns.
        recyclerView.post(new InitialScrollTask(this));

        recyclerView.addOnScrollListener(new ScrollListener(this));
        recyclerView.setOnPageChangeListener(new PageSelectListener(this, items));

        snapHelper = new SlideSnapHelper();
        // The offset is a multiple of the item count, so it maps to item 0: 6 items give 60, 12
        // give 60, 25 give 75 and 40 give 40.
        if (items.size() < 30) {
            //当列表项较少时，多循环几次，10倍，3倍，5倍
            int circleTime = 10;
            if (items.size() >= 20) {
                circleTime = 3;
            } else if (items.size() < 20 && items.size() >= 10) {
                circleTime = 5;
            }
            currentRollItem = items.size() * circleTime;
        } else {
            currentRollItem = items.size();
        }

        // The offset is set before attaching, so the helper has it from the start.
        snapHelper.setOffset(currentRollItem);
        snapHelper.attachToRecyclerView(recyclerView);

        // 增加小圆点
        if (mode == MODE_AUTO_SCROLL)
            initDots();
    }

    class ScrollHandler extends Handler {
        private ScrollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // MODE_AUTO_SCROLL moves one screen width per tick; any mode other than the two listed
            // does nothing.
            if (mode == MODE_AUTO_SCROLL) {
                recyclerView.smoothScrollBy(SystemUtil.getScreenWidth(), 0, new ScrollInterpolator(this));
            } else if (mode == MODE_POSITION_SCROLL) {

                // Scrolls to the adapter position after currentPosition, so setCurrentPosition has
                // to keep that field current.
                recyclerView.smoothScrollToPosition(currentPosition + 1);
            }
        }
    }

    /**
     * The index is wrapped by the data size, so 62 with 6 items turns dot 2 blue and the others
     * black. dotLayouts exists only after initDots has run, which happens in MODE_AUTO_SCROLL.
     */
    final void updateDots(int index) {
        for (int i = 0; i < dataList.size(); i++) {
            if ((index) % dataList.size() == i) {
                ImageView imageView = (ImageView) (dotLayouts.get(i).getChildAt(0));
                Log.i(TAG, "340 onPageSelected position:" + index + " currentRollItem:" + currentRollItem);
                imageView.setImageResource(R.drawable.ic_dot_blue);
            } else {
                ImageView imageView = (ImageView) (dotLayouts.get(i).getChildAt(0));
                imageView.setImageResource(R.drawable.ic_dot_black);
            }
        }
    }

}
