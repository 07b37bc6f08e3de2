/*
 * Runs the community search screen: the title bar becomes a search box, past search words are kept
 * as JSON in shared preferences, and hot words are fetched from the community API and shown as
 * tappable chips. onActivityCreated clears the shared search word and then calls initViews.
 * initViews wires the title widgets, reads the "id" argument, sets listeners, and then loads the
 * history and the hot words. Submitting a non-empty word moves it to the top of historyWords,
 * opens the search-result screen with the word and the community id, and records the word in
 * CommunityState. historyWords is the same list object the adapter displays, and onPause writes it
 * back to preferences.
 */
package com.obdavex.app.supercommunity.Fragment.search;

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
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.FlowLayout;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchFragment extends BaseFragment {
    private View fragmentView;
    //标题
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleCenterText;
    private TextView titleRightText;
    private RelativeLayout titleRightLayout;
    private RelativeLayout titleLeftLayout;
    EditText searchEdit;
    private ImageView searchEditIcon;
    ImageView searchEditCancel;
    private LinearLayout searchContentLayout;

    //列表
    private ListView historyListView;
    private FlowLayout hotFlowLayout;
    private TextView hotTitleText;
    private TextView historyTitleText;
    /**
     * The same list object is handed to SearchHistoryAdapter, so changes here appear once
     * notifyDataSetChanged runs. The newest word is kept at index 0.
     */
    ArrayList<String> historyWords = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    

    //事件
    View.OnClickListener clickListener = new SearchClickListener2(this);

    /**
     * Overwritten in initViews from the "id" argument, then sent with every search to the result
     * screen.
     */
    public String communityId = "";

    private void initViews() {
        fragmentView = getView();
        titleLayout = (TitleCommonLayout) UiHelper.findView(fragmentView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleCenterText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        searchEdit = titleLayout.getTitle_bar_edit();
        searchEditIcon = titleLayout.getTitle_bar_edit_icon();
        searchEditCancel = titleLayout.getTitle_bar_edit_cancel();
        searchContentLayout = titleLayout.getTitle_bar_content_edit_layout();
        titleRightLayout = titleLayout.getTitle_bar_right_layout();
        titleLeftLayout = titleLayout.getTitle_bar_left_layout();

        titleLeftLayout.setVisibility(View.GONE);
        searchEdit.setHint(R.string.search_eidt_hint);
        titleRightText.setText(R.string.search);
        titleRightText.setCompoundDrawables(null, null, null, null);

        //默认
        titleRightText.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.VISIBLE);
        searchEditIcon.setVisibility(View.VISIBLE);
        searchContentLayout.setVisibility(View.VISIBLE);
        titleCenterText.setVisibility(View.GONE);

        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        searchEditCancel.setOnClickListener(clickListener);

        historyListView = (ListView) UiHelper.findView(fragmentView, R.id.search_history_listview);
        hotFlowLayout = (FlowLayout) UiHelper.findView(fragmentView, R.id.search_hot_flowLayout);
        hotTitleText = (TextView) UiHelper.findView(fragmentView, R.id.search_hot_txt);
        historyTitleText = (TextView) UiHelper.findView(fragmentView, R.id.search_history_txt);

        postStatusBarPadding(titleLayout);

        // getArguments() must be non-null here. A missing "id" key leaves communityId null.
        communityId = getArguments().getString("id");

        // The order matters because loadHistory touches historyTitleText and historyListView,
        // which must already have been found above.
        setListeners();
        loadHistory();
        loadHotWords();
    }

    /**
     * If no adapter exists yet (the history was empty at start), this hands off to loadHistory.
     * loadHistory builds the adapter over historyWords, which now holds the new word, and shows
     * the section.
     */
    private void showHistory() {
        if (historyAdapter == null) {
            loadHistory();
            return;
        }

        if (historyListView != null) {
            historyTitleText.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);
        }
    }


    private void loadHotWords() {
        CommunityApi.getInstance().getSearchWords(new SearchHotWordCallback(this), this);
    }

    final void submitSearch() {
        // Returns early when SystemUtil reports a repeated click, so a quick double tap does not
        // open two result screens.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        String word = searchEdit.getText().toString();

        // Empty text only shows a toast; history and CommunityState stay unchanged.
        if (!TextUtils.isEmpty(word)) {
            addHistoryWord(word);
            showHistory();
            ItemData data = new ItemData();
            data.setId(word);
            // The keyword travels as the ItemData id, and the community id is passed alongside it.
            CommonFragmentActivity.startWithDataAndId(requireHostActivity(), CommonFragmentActivity.TYPE_SEARCH_RESULT, data, communityId);
            searchEdit.setText("");
            // Making the field unfocusable again means the next tap goes through openSearchInput,
            // which brings back focus and the keyboard.
            searchEdit.setFocusable(false);
            SystemUtil.hideKeyboard(searchEdit);
            CommunityState.getInstance().setSearchWord(word);
        } else {
            ToastUtil.showToast("关键字为空");
        }
    }

    /**
     * Acts only while the field is unfocusable. The first tap toggles the keyboard, enables focus
     * and puts the caret after the existing text; taps while already focusable do nothing.
     */
    final void openSearchInput() {
        //输入框默认不可获取焦点，点击后才获取焦点并弹出键盘
        if (!searchEdit.isFocusable()) {
            SystemUtil.toggleKeyboard();
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }

    private void setListeners() {
        // The field starts unfocusable, so the first tap arrives as a click that openSearchInput
        // can handle.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Words are matched with exact, case-sensitive equals. Example: for [b, a], adding "a" removes
     * it and reinserts it at 0, giving [a, b] with no height change; adding "c" gives [c, a, b]
     * and then runs adjustHistoryHeight.
     */
    private void addHistoryWord(String word) {
        boolean isNewHistory = true;
        String oldWord = "";

        for (String item : historyWords) {
            if (item.equals(word)) {
                isNewHistory = false;
                oldWord = item;
                break;
            }
        }

        if (isNewHistory) {
            historyWords.add(0, word);
            adjustHistoryHeight();
        } else {
            //将 oldWord 挪到最顶部
            if (!TextUtils.isEmpty(oldWord)) {
                // remove(Object) drops the first equal entry, which is the one found above.
                historyWords.remove(oldWord);
                historyWords.add(0, oldWord);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the JSON stored under "key_search_word". The local historyWords hides the field of the
     * same name; the field is reached through this.historyWords.
     */
    private void loadHistory() {
        String historyWordsStr = SharedPrefs.getInstance().getString("key_search_word");
        ArrayList<String> historyWords = null;

        if (TextUtils.isEmpty(historyWordsStr)) {
            historyTitleText.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        } else {
            historyWords = JsonUtils.parseStringList(historyWordsStr);
        }

        // && binds tighter than ||, so this reads as (stored words non-empty) or (in-memory words
        // non-empty).
        if (historyWords != null && historyWords.size() > 0 || this.historyWords.size() > 0) {
            historyTitleText.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);

            if (historyWords != null && historyWords.size() > 0) {
                // Stored words are appended after any words already in memory, and a fresh adapter
                // is created over the combined list.
                this.historyWords.addAll(historyWords);
            }

            historyAdapter = new SearchHistoryAdapter(this.historyWords);
            historyListView.setAdapter(historyAdapter);
            historyListView.setOnItemClickListener(new SearchSuggestionItemClickListener(this));

            // At four or more entries the list is fixed at 160dp instead of growing with its
            // content.
            if (historyAdapter.getCount() >= 4) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyListView.getLayoutParams();
                params.height = DisplayUtils.dp2px(160.0F);
                if (historyListView != null) {
                    historyListView.setLayoutParams(params);
                }
            }
        } else {
            historyTitleText.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        }

    }

    /**
     * At exactly four entries the height is set to 160dp. Below four it goes back to match_parent
     * by wrap_content. Above four the current params are kept, since they were already fixed when
     * the count reached four.
     */
    final void adjustHistoryHeight() {
        if (historyAdapter == null || historyWords == null) {
            return;
        }

        if (historyAdapter.getCount() == 4) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyListView.getLayoutParams();
            params.height = DisplayUtils.dp2px(160.0F);
            if (historyListView != null) {
                historyListView.setLayoutParams(params);
            }
        } else if (historyAdapter.getCount() < 4) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (historyListView != null) {
                historyListView.setLayoutParams(params);
            }
        }

        historyAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list makes the hot title and chips INVISIBLE, so they still take up space.
     * Otherwise the old chips are removed and one item_flow_seach view is inflated per word.
     */
    final void showHotWords(List<String> hotWords) {
        if (hotWords == null || hotWords.size() <= 0) {
            hotTitleText.setVisibility(View.INVISIBLE);
            hotFlowLayout.setVisibility(View.INVISIBLE);
            return;
        }

        // Clearing first keeps a second call from duplicating chips.
        hotFlowLayout.removeAllViews();
        hotTitleText.setVisibility(View.VISIBLE);
        hotFlowLayout.setVisibility(View.VISIBLE);

        for (String word : hotWords) {
            View keyword = View.inflate(requireHostActivity(), R.layout.item_flow_seach, null);
            TextView tf = (TextView) UiHelper.findView(keyword, R.id.txtFeature);
            // Each chip's listener holds its own TextView.
            tf.setOnClickListener(new HotWordClickListener(this, tf));
            UiHelper.setTextOrEmpty(tf, word);
            hotFlowLayout.addView(keyword);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
        // ShowSearchRunnable runs on the main thread 200 ms after every resume.
        TaskScheduler.postMainDelayed(new ShowSearchRunnable(this), 200L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause under the key loadHistory reads, so reordering and deletions carry
        // over to the next visit.
        if (historyWords != null) {
            String history = JsonUtils.toJson(historyWords);
            SharedPrefs.getInstance().putString("key_search_word", history);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommunityState.getInstance().setSearchWord("");
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_square_search_item_layout, null);
    }

    /**
     * Does nothing until both views have been found. Unlike showHotWords it uses GONE, so the
     * section gives up its space.
     */
    public void hideHotWords() {
        if (hotTitleText != null && hotFlowLayout != null) {
            hotTitleText.setVisibility(View.GONE);
            hotFlowLayout.setVisibility(View.GONE);
        }
    }

    public void hideHistoryIfEmpty() {
        if (historyAdapter != null) {
            if (historyAdapter.getCount() <= 0) {
                historyTitleText.setVisibility(View.GONE);
                historyListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the fragment's historyWords list itself, so removeItem also changes what onPause
     * saves.
     */
    public class SearchHistoryAdapter extends BaseAdapter {
        ArrayList<String> words = new ArrayList<String>();
        final CommunitySearchFragment fragment = CommunitySearchFragment.this;

        public SearchHistoryAdapter(ArrayList<String> str) {
            words = str;
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public String getItem(int position) {
            return words.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView through the ViewHolder kept in its tag. A new delete listener is
         * bound on each call so it carries the position of the row currently shown.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(requireHostActivity()).inflate(R.layout.card_community_square_search_item, null);
                holder.keywordText = (TextView) UiHelper.findView(view, R.id.search_txt);
                holder.deleteIcon = (ImageView) UiHelper.findView(view, R.id.item_delete);
                holder.deleteLayout = (ViewGroup) UiHelper.findView(view, R.id.item_delete_layout);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.keywordText.setText(words.get(position));

            holder.deleteLayout.setOnClickListener(new SearchHistoryItemClickListener(this, position));

            return view;
        }

        /**
         * Positions at or beyond the end are ignored. Removing the last word hides the history
         * section through hideHistoryIfEmpty.
         */
        final void removeItem(int position) {
            if (words != null && words.size() > position) {
                words.remove(position);
                this.notifyDataSetChanged();

                if (words.size() <= 0) {
                    hideHistoryIfEmpty();
                }
            }
        }
    }

    /**
     * Caches the row's child views, stored on the row with setTag so lookups are done once per
     * inflated row.
     */
    class ViewHolder {
        public TextView keywordText;
        public ImageView deleteIcon;
        public ViewGroup deleteLayout;
    }
}
