/*
 * Runs a keyword search screen whose title bar holds an edit box and whose body lists past
 * keywords, kept as a JSON string list in SharedPrefs under "key_search_periphery". The list is
 * read once views exist (onActivityCreated → initViews → loadSearchHistory) and written back in
 * onPause, so changes in between live only in the keywords field. submitSearch moves the typed
 * keyword to the top of that list, opens the result screen through CommonFragmentActivity with the
 * keyword as the ItemData id, then clears and unfocuses the edit. The history adapter wraps the
 * same keywords list, so row deletions and new searches both change what is saved.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class PeripherySearchFragment extends BaseFragment {
    private TextView titleLeftTxt;
    private TextView titleText;
    private TextView titleRightText;
    EditText searchEdit;
    private ImageView editIcon;
    ImageView editCancel;
    private LinearLayout editContentLayout;
    private RelativeLayout titleRightLayout;
    private RelativeLayout titleLeftLayout;
    private TextView historyTitleTxt;
    private ListView historyListView;
    /**
     * Shared with SearchHistoryAdapter, whose constructor keeps this very reference, so removals
     * made through the adapter also change what onPause saves.
     */
    ArrayList<String> keywords = new ArrayList();
    /**
     * Stays null until loadSearchHistory finds at least one keyword; updateHistoryLayout and
     * hideHistoryIfEmpty do nothing while it is null.
     */
    SearchHistoryAdapter historyAdapter;
    private TitleCommonLayout titleLayout;
    /**
     * One listener instance is attached to the edit box, the title's left and right texts and the
     * cancel icon.
     */
    View.OnClickListener clickListener;
    private View rootView;

    public PeripherySearchFragment() {
        this.clickListener = new SearchClickListener(this);
    }

    /**
     * Acts only while the edit is non-focusable: it opens the keyboard, makes the edit focusable,
     * focuses it and puts the cursor after the existing text. Once the edit is focusable, further
     * calls do nothing until submitSearch makes it non-focusable again.
     */
    final void showSearchEdit() {
        if (!this.searchEdit.isFocusable()) {
            SystemUtil.toggleKeyboard();
            this.searchEdit.setFocusable(true);
            this.searchEdit.setFocusableInTouchMode(true);
            this.searchEdit.requestFocus();
            this.searchEdit.setSelection(this.searchEdit.getText().length());
        }

    }

    private void bindEditListeners() {
        // Starting non-focusable lets a tap reach the click listener instead of focusing the field
        // and raising the keyboard directly.
        this.searchEdit.setFocusable(false);
        this.searchEdit.setOnClickListener(this.clickListener);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Stored keywords are appended after whatever the keywords list already holds, and the list is
     * then wrapped in a new adapter. The section stays hidden only when both the stored list and
     * the in-memory list are empty.
     */
    private void loadSearchHistory() {
        String content = SharedPrefs.getInstance().getString("key_search_periphery");
        ArrayList<String> histories = null;
        // A missing or empty preference leaves histories null, which the check below treats the
        // same as an empty list.
        if (TextUtils.isEmpty(content)) {
            this.historyTitleTxt.setVisibility(View.GONE);
            this.historyListView.setVisibility(View.GONE);
        } else {
            histories = JsonUtils.parseStringList(content);
        }

        // Keywords already in memory still keep the section visible even when nothing was stored.
        if (histories == null || histories.size() <= 0) {
            if (this.keywords.size() <= 0) {
                this.historyTitleTxt.setVisibility(View.GONE);
                this.historyListView.setVisibility(View.GONE);
                return;
            }
        }

        this.historyTitleTxt.setVisibility(View.VISIBLE);
        this.historyListView.setVisibility(View.VISIBLE);
        if (histories != null && histories.size() > 0) {
            this.keywords.addAll(histories);
        }

        this.historyAdapter = new SearchHistoryAdapter(this.keywords);
        this.historyListView.setAdapter(this.historyAdapter);
        this.historyListView.setOnItemClickListener(new com.obdavex.app.supercommunity.Fragment.goplay.PeripherySearchItemClickListener(this));
        // limit the list height once it holds four or more entries
        if (this.historyAdapter.getCount() >= 4) {
            // Example: five stored keywords give a count of 5, so the list is fixed at 160dp and
            // scrolls instead of growing. Three keywords leave the height from the layout file.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.historyListView.getLayoutParams();
            params.height = DisplayUtils.dp2px(160.0F);
            if (this.historyListView != null) {
                this.historyListView.setLayoutParams(params);
            }
        }

    }

    private void initViews() {
        // getView() is non-null only after onCreateView has returned, which is why this runs from
        // onActivityCreated.
        this.rootView = this.getView();
        this.titleLayout = (TitleCommonLayout) UiHelper.findView(this.rootView, R.id.title_layout);
        this.titleLeftTxt = this.titleLayout.getTitle_bar_left_txt();
        this.titleText = this.titleLayout.getTitle_bar_title_txt();
        this.titleRightText = this.titleLayout.getTitle_bar_right_txt();
        this.searchEdit = this.titleLayout.getTitle_bar_edit();
        this.editIcon = this.titleLayout.getTitle_bar_edit_icon();
        this.editCancel = this.titleLayout.getTitle_bar_edit_cancel();
        this.editContentLayout = this.titleLayout.getTitle_bar_content_edit_layout();
        this.titleRightLayout = this.titleLayout.getTitle_bar_right_layout();
        this.titleLeftLayout = this.titleLayout.getTitle_bar_left_layout();
        this.historyListView = (ListView) UiHelper.findView(this.rootView, R.id.search_history_listview);
        this.titleLeftLayout.setVisibility(View.GONE);
        this.searchEdit.setHint(R.string.periohery_eidt_hint);
        this.titleRightText.setText(R.string.search);
        this.titleRightText.setCompoundDrawables(null, null, null, null);
        this.titleRightText.setVisibility(View.VISIBLE);
        this.searchEdit.setVisibility(View.VISIBLE);
        this.editIcon.setVisibility(View.VISIBLE);
        this.editContentLayout.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.GONE);
        this.titleLeftTxt.setOnClickListener(this.clickListener);
        this.titleRightText.setOnClickListener(this.clickListener);
        this.editCancel.setOnClickListener(this.clickListener);
        // Must be found before loadSearchHistory below, which sets its visibility.
        this.historyTitleTxt = (TextView) UiHelper.findView(this.rootView, R.id.search_history_txt);
        this.postStatusBarPadding(this.titleLayout);
        this.bindEditListeners();
        this.loadSearchHistory();
    }

    /**
     * With no adapter yet (history was empty at load), the whole list is built from storage.
     * Otherwise the section is only made visible again after hideHistoryIfEmpty may have hidden
     * it.
     */
    private void showHistoryList() {
        if (this.historyAdapter == null) {
            this.loadSearchHistory();
        } else if (this.historyListView != null) {
            this.historyTitleTxt.setVisibility(View.VISIBLE);
            this.historyListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the 4 and below-4 cases change the height: reaching exactly 4 fixes it at 160dp, fewer
     * resets it to match-parent width and wrap-content height, and above 4 the earlier cap stays.
     * Example: adding a fourth keyword takes the count from 3 to 4 and caps the list.
     */
    final void updateHistoryLayout() {
        LinearLayout.LayoutParams params;
        if (this.historyAdapter != null && this.keywords != null) {
            if (this.historyAdapter.getCount() == 4) {
                params = (LinearLayout.LayoutParams) this.historyListView.getLayoutParams();
                params.height = DisplayUtils.dp2px(160.0F);
                if (this.historyListView != null) {
                    this.historyListView.setLayoutParams(params);
                }
            } else if (this.historyAdapter.getCount() < 4) {
                params = new LinearLayout.LayoutParams(-1, -2);
                if (this.historyListView != null) {
                    this.historyListView.setLayoutParams(params);
                }
            }

            this.historyAdapter.notifyDataSetChanged();
        }

    }

    public void hideHistoryIfEmpty() {
        if (this.historyAdapter != null && this.historyAdapter.getCount() <= 0) {
            this.historyTitleTxt.setVisibility(View.GONE);
            this.historyListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the stored user name each time this screen's activity is created; submitSearch
        // later sets it to the submitted keyword.
        CommunityState.getInstance().setUserName("");
        this.initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.card_community_periphery_search_item_layout, (ViewGroup) null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.keywords != null) {
            // Saves the full in-memory list, including deletions and reordering done since
            // loading.
            String json = JsonUtils.toJson(this.keywords);
            SharedPrefs.getInstance().putString("key_search_periphery", json);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.setStatusBarLightMode(true);
        // Posts RefreshRunnable to the main thread 200 ms after resume.
        TaskScheduler.postMainDelayed(new RefreshRunnable(this), 200L);
    }

    // inserts a new keyword at the top, or moves an existing one to the top
    private void addToHistory(String source) {
        boolean blank = true;
        String repeatItem = "";
        // Linear scan with equals, so matching is exact and case-sensitive; only the first match
        // is used.
        Iterator<String> iterator = this.keywords.iterator();

        while (iterator.hasNext()) {
            String s = iterator.next();
            if (s.equals(source)) {
                blank = false;
                repeatItem = s;
                break;
            }
        }

        // Example: with [a, b, c], searching "d" gives [d, a, b, c] and the list is capped because
        // the count becomes 4. Searching "b" gives [b, a, c] with no change in height.
        if (blank) {
            this.keywords.add(0, source);
            this.updateHistoryLayout();
        } else if (!TextUtils.isEmpty(repeatItem)) {
            // remove(Object) drops the first equal entry, and add(0, …) puts it back on top, so
            // the list size stays the same.
            this.keywords.remove(repeatItem);
            this.keywords.add(0, repeatItem);
            if (this.historyAdapter != null) {
                this.historyAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The search runs only when isRepeatedClick returns false. An empty keyword shows a toast and
     * does not navigate.
     */
    final void submitSearch() {
        if (!SystemUtil.isRepeatedClick()) {
            String content = this.searchEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                // History is updated before showHistoryList so that a newly built adapter already
                // contains this keyword.
                this.addToHistory(content);
                this.showHistoryList();
                ItemData itemData = new ItemData();
                itemData.setId(content);
                // The edit is cleared only after its text has been captured in content and passed
                // on.
                CommonFragmentActivity.startWithData(this.requireHostActivity(), (short) 16, itemData);
                this.searchEdit.setText("");
                this.searchEdit.setFocusable(false);
                SystemUtil.hideKeyboard(this.searchEdit);
                CommunityState.getInstance().setUserName(content);
            } else {
                ToastUtil.showToast("关键字为空");
            }

        }
    }

    /**
     * Holds one history row's views in the row's tag, so recycled rows skip the findView lookups.
     */
    class SearchItemHolder {
        public ImageView deleteIcon;
        public TextView text;
        public ViewGroup deleteLayout;

        SearchItemHolder() {
            super();
        }
    }

    @SuppressLint("InflateParams")
    class SearchHistoryAdapter extends BaseAdapter {
        final PeripherySearchFragment fragment = PeripherySearchFragment.this;
        ArrayList<String> items = new ArrayList();

        public SearchHistoryAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Reads the shared keywords list, so the count follows changes made outside the
            // adapter as well.
            return this.items.size();
        }

        @Override
        public String getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell entries apart.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchItemHolder holder;
            if (convertView == null) {
                holder = new SearchItemHolder();
                convertView = LayoutInflater.from(PeripherySearchFragment.this.requireHostActivity()).inflate(R.layout.card_community_square_search_item, (ViewGroup) null);
                holder.text = (TextView) UiHelper.findView(convertView, R.id.search_txt);
                holder.deleteIcon = (ImageView) UiHelper.findView(convertView, R.id.item_delete);
                holder.deleteLayout = (ViewGroup) UiHelper.findView(convertView, R.id.item_delete_layout);
                convertView.setTag(holder);
            } else {
                holder = (SearchItemHolder) convertView.getTag();
            }

            holder.text.setText(this.items.get(position));
            // A new listener is attached each time a row is bound, so a recycled row always
            // deletes the position it currently shows.
            holder.deleteLayout.setOnClickListener(new PeripherySearchTagClickListener(this, position));
            return convertView;
        }

        /**
         * Positions at or beyond the size are ignored. Removing the last entry hides the history
         * title and list.
         */
        final void removeItem(int position) {
            if (this.items != null && this.items.size() > position) {
                this.items.remove(position);
                this.notifyDataSetChanged();
                if (this.items.size() <= 0) {
                    PeripherySearchFragment.this.hideHistoryIfEmpty();
                }
            }

        }
    }
}
