/*
 * Drives the circle search entry screen: a title bar with an edit box and a search button, and a
 * list of past search words kept in shared preferences as JSON under one key. A typed word or a
 * picked history row goes through submitSearch, which moves the word to the front of the in-memory
 * history, opens the result screen with the word as the item id, clears the box and stores the
 * word in CommunityState. The fragment and its adapter hold the same history list, so adds, moves
 * and deletes appear after a notify, and onPause writes that list back. The edit box starts
 * unfocusable and gains focus on a tap or 200 ms after resume.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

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
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

public class CommunitySearchCircleFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    /**
     * Package-private so the text watcher, action listener and history click listener can read and
     * set it.
     */
    EditText editText;
    private ImageView editIcon;
    ImageView editCancel;
    private LinearLayout editContentLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout leftLayout;
    private ListView historyListView;
    private TextView historyEmptyText;
    private TextView historyHeader;
    /**
     * Stays null until loadHistory finds saved or in-memory words; several methods check for null
     * before using it.
     */
    SearchHistoryAdapter historyAdapter;
    private View rootView;
    /**
     * Search words, newest first; the adapter wraps this same object, and onPause saves it.
     */
    ArrayList<String> history = new ArrayList<>();
    /**
     * One listener serves the back and search texts, the clear button and the edit box itself,
     * telling them apart by view id.
     */
    View.OnClickListener clickListener = new TitleBarClickListener(this);

    /**
     * Acts only while the box is unfocusable, so the keyboard toggle and caret move happen once
     * per spell; bindEditListeners and submitSearch put it back into that state.
     */
    final void focusEditText() {
        if (!editText.isFocusable()) {
            SystemUtil.toggleKeyboard();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
    }

    //text search
    private void bindEditListeners() {
        // Starting unfocusable keeps the keyboard closed until focusEditText runs from a tap or
        // the delayed runnable.
        editText.setFocusable(false);
        editText.setOnClickListener(clickListener);
        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Fills history from the saved JSON, appending to what it already holds, and shows the header
     * and list when either source has words.
     */
    private void loadHistory() {
        String words = SharedPrefs.getInstance().getString("key_search_word_circle");
        ArrayList<String> words_list = null;
        // With no saved string, words_list stays null; the list can still be shown below if
        // history already has words.
        if (TextUtils.isEmpty(words)) {
            historyHeader.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        } else {
            words_list = JsonUtils.parseStringList(words);
        }
        // In-memory words count too, so a word recorded before any adapter existed still brings
        // the list up.
        if ((words_list != null && words_list.size() > 0)
                || (history.size() > 0)) {
            historyHeader.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);
            if (words_list != null && words_list.size() > 0) {
                history.addAll(words_list);
            }
            // The adapter gets the history object itself, so later changes to history reach it
            // without a new adapter.
            historyAdapter = new SearchHistoryAdapter(history);
            historyListView.setAdapter(historyAdapter);
            historyListView.setOnItemClickListener(new HistoryItemClickListener(CommunitySearchCircleFragment.this));
            // Example: 5 words cap the list at 160 dp; with 3 words the layout's own height is
            // kept.
            if (historyAdapter.getCount() >= 4) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyListView.getLayoutParams();
                params.height = DisplayUtils.dp2px(160.0F);//调整高度，只显示4个文字的话，调整这里
                if (historyListView != null) {
                    historyListView.setLayoutParams(params);
                }
            }
        } else {
            historyHeader.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        rootView = getView();
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        editText = titleLayout.getTitle_bar_edit();
        editIcon = titleLayout.getTitle_bar_edit_icon();
        editCancel = titleLayout.getTitle_bar_edit_cancel();
        editContentLayout = titleLayout.getTitle_bar_content_edit_layout();
        rightLayout = titleLayout.getTitle_bar_right_layout();
        leftLayout = titleLayout.getTitle_bar_left_layout();
        leftLayout.setVisibility(View.GONE);
        editText.setHint(R.string.search_eidt_hint);
        rightText.setText(R.string.search);
        rightText.setCompoundDrawables(null, null, null, null);
        rightText.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.VISIBLE);
        editContentLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        editCancel.setOnClickListener(clickListener);

        historyListView = (ListView) UiHelper.findView(rootView, R.id.search_history_listview);
        historyHeader = (TextView) UiHelper.findView(rootView, R.id.search_history_txt);

        //title padding
        postStatusBarPadding(titleLayout);

        bindEditListeners();
        loadHistory();
    }

    /**
     * Without an adapter yet, loadHistory builds one; otherwise the header and list are only made
     * visible again.
     */
    private void showHistory() {
        if (historyAdapter == null) {
            loadHistory();
        } else if (historyListView != null) {
            historyHeader.setVisibility(View.VISIBLE);
            historyListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early on a repeated click; an empty box only shows a toast.
     */
    final void submitSearch() {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        String value = editText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            // The word is recorded before showHistory, so on a first search loadHistory finds a
            // non-empty history and shows it.
            recordSearchWord(value);
            showHistory();
            ItemData itemData = new ItemData();
            itemData.setId(value);
            CommonFragmentActivity.startWithData(requireHostActivity(), CommonFragmentActivity.TYPE_SEARCH_CIRCLE_RESULT, itemData);
            editText.setText("");
            // Dropping focus means the next tap on the box goes through focusEditText again.
            editText.setFocusable(false);
            SystemUtil.hideKeyboard((View) editText);
            // onActivityCreated resets this value to an empty string each time the screen is
            // built.
            CommunityState.getInstance().setUserName(value);
        } else {
            ToastUtil.showToast("\u5173\u952e\u5b57\u4e3a\u7a7a");
        }
    }

    /**
     * Resizes the list by word count, then redraws it; it does nothing until an adapter exists.
     */
    final void refreshHistoryAdapter() {
        if (historyAdapter == null
                || history == null) {
            return;
        }
        // Example: reaching exactly 4 words sets 160 dp; under 4 the list gets wrap-content
        // params; above 4 the earlier height stays.
        if (historyAdapter.getCount() == 4) {//调整高度，只显示4个文字的话，调整这里
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyListView.getLayoutParams();
            params.height = DisplayUtils.dp2px(160.0F);
            if (historyListView != null) {
                historyListView.setLayoutParams(params);
            }
        } else if (historyAdapter.getCount() < 4) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (historyListView != null) {
                historyListView.setLayoutParams(params);
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter once its last word is removed, so the header does not sit over an
     * empty list.
     */
    public void hideHistoryIfEmpty() {
        if (historyAdapter != null && historyAdapter.getCount() <= 0) {
            historyHeader.setVisibility(View.GONE);
            historyListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Cleared before the views are built, so the value from an earlier visit does not carry
        // over.
        CommunityState.getInstance().setUserName("");
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_square_search_item_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves under the same key loadHistory reads, so deletions and reordering persist to the next
     * visit.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (history != null) {
            String value = JsonUtils.toJson(history);
            SharedPrefs.getInstance().putString("key_search_word_circle", value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);

        // After a 200 ms delay the runnable calls focusEditText, which opens the box for typing.
        TaskScheduler.postMainDelayed(new FocusEditRunnable(this), 200);
    }

    /**
     * Example: history [b, a] with value a becomes [a, b]; with value c it becomes [c, b, a] and
     * the list is resized.
     */
    private void recordSearchWord(String value) {

        String lastItem = "";
        boolean needAdd = true;
        for (String i : history) {
            if (i.equals(value)) {
                needAdd = false;
                lastItem = i;
                break;
            }
        }
        if (needAdd) {
            history.add(0, value);
            refreshHistoryAdapter();
        } else if (!TextUtils.isEmpty(lastItem)) {
            history.remove(lastItem);
            history.add(0, lastItem);
            // Moving a word keeps the count the same, so only a redraw is needed, not a resize.
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * List adapter over the fragment's history; every row reports id 0, and getItem returns the
     * word itself.
     */
    class SearchHistoryAdapter extends BaseAdapter {
        ArrayList<String> words = new ArrayList<>();
        final CommunitySearchCircleFragment fragment = CommunitySearchCircleFragment.this;

        public SearchHistoryAdapter(ArrayList<String> words) {
            this.words = words;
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

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            HistoryViewHolder viewHolder;
            if (view == null) {
                viewHolder = new HistoryViewHolder();
                view = LayoutInflater.from(requireHostActivity()).inflate(R.layout.card_community_square_search_item, null);
                viewHolder.textView = (TextView) UiHelper.findView(view, R.id.search_txt);
                viewHolder.deleteIcon = (ImageView) UiHelper.findView(view, R.id.item_delete);
                viewHolder.deleteLayout = (ViewGroup) UiHelper.findView(view, R.id.item_delete_layout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (HistoryViewHolder) view.getTag();
            }
            viewHolder.textView.setText(words.get(position));
            // Each bind sets a fresh listener holding this row's position, so a recycled row's
            // delete area carries its current position.
            viewHolder.deleteLayout.setOnClickListener(new SearchCircleTagClickListener(this, position));
            return view;
        }

        /**
         * Out-of-range positions are ignored; since words is the fragment's history list, the
         * removal also reaches onPause's save.
         */
        final void removeItem(int position) {
            if (this.words != null && this.words.size() > position) {
                this.words.remove(position);
                notifyDataSetChanged();
                if (this.words.size() <= 0) {
                    hideHistoryIfEmpty();
                }
            }
        }
    }

    /**
     * Row views kept in the row's tag, so getView looks them up only when it inflates a new row.
     */
    class HistoryViewHolder {
        public TextView textView;
        public ImageView deleteIcon;
        public ViewGroup deleteLayout;
    }
}
