/*
 * Drives the search entry screen: a title-bar input, a list of past keywords and a flow of hot
 * words requested from the server through getSearchWords with SearchHistoryCallback. The history
 * lives in searchHistory, which HistoryAdapter uses directly as its backing list, so adding,
 * reordering and deleting entries all act on that one list. onPause writes it to preferences under
 * "key_search_word", and loadHistory reads it back. The input starts non-focusable and
 * showSearchInput makes it editable. submitSearch makes it non-focusable again after passing the
 * keyword to CommunitySecondLevelActivity.
 */
package com.obdavex.app.supercommunity.Fragment.query;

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

import com.liangfeizc.flowlayout.FlowLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunitySecondLevelActivity;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.storage.PrefsManager;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.KeyboardUtils;
import com.obdavex.app.supercommunity.util.DensityUtil;
import com.obdavex.app.supercommunity.util.TextViewUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    EditText searchEdit;
    private ImageView editIcon;
    ImageView cancelIcon;
    private LinearLayout editLayout;
    private RelativeLayout rightLayout;

    private ListView historyList;
    private FlowLayout hotFlowLayout;
    private TextView hotTitle;
    private TextView historyTitle;

    HistoryAdapter historyAdapter;
    View.OnClickListener clickListener = new SearchClickListener(this);

    /**
     * Newest keyword first. It is the same list object HistoryAdapter reads and removes from, and
     * the one onPause saves.
     */
    ArrayList<String> searchHistory = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView =
                inflater.inflate(R.layout.card_community_square_search_item_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the application-wide keyword each time the view is set up; submitSearch stores
        // the latest keyword there.
        MainApplication.getInstance().setSearchKeyword("");
        initViews();
    }

    /**
     * Posts the history height check on the application's handler 200 ms after each resume.
     * adjustHistoryHeight does nothing while no history adapter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
        MainApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustHistoryHeight();
            }
        }, 200);
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();

        searchEdit = titleLayout.getTitle_bar_edit();
        editIcon = titleLayout.getTitle_bar_edit_icon();
        cancelIcon = titleLayout.getTitle_bar_edit_cancel();
        editLayout = titleLayout.getTitle_bar_content_edit_layout();
        rightLayout = titleLayout.getTitle_bar_right_layout();

        searchEdit.setHint(R.string.search_txt_hint);
        rightText.setText(R.string.search);
        // Removes any drawables so the right-hand button shows only the search label.
        rightText.setCompoundDrawables(null, null, null, null);
        rightText.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        cancelIcon.setOnClickListener(clickListener);

        historyList = (ListView) getView().findViewById(R.id.search_history_listview);
        hotFlowLayout = (FlowLayout) getView().findViewById(R.id.search_hot_flowLayout);
        hotTitle = (TextView) getView().findViewById(R.id.search_hot_txt);
        historyTitle = (TextView) getView().findViewById(R.id.search_history_txt);
        initListeners();
        // History must load before any search, because loadHistory replaces the contents of
        // searchHistory with the saved entries when any exist.
        loadHistory();
        loadHotSearch();

    }

    private void loadHotSearch() {
        ApiClient.getInstance().getSearchWords(new SearchHistoryCallback(this),this);
    }

    private void initListeners() {
        // Non-focusable at first so the keyboard does not open on its own; showSearchInput turns
        // focus on.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Acts only while the input is non-focusable, so later calls do nothing until submitSearch
     * resets it. It opens the keyboard, enables touch focus and puts the cursor after any existing
     * text.
     */
    final void showSearchInput() {
        if (!searchEdit.isFocusable()) {
            KeyboardUtils.showSoftInput();
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }

    /**
     * Rapid repeat submits are dropped by isFastDoubleClick. TextUtils.isEmpty checks length only,
     * so input made only of spaces is accepted and saved. Empty input only shows a toast and
     * leaves the history unchanged.
     */
    final void submitSearch() {
        if (KeyboardUtils.isFastDoubleClick()) {
            return;
        }
        String input = searchEdit.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            addHistory(input);
            refreshHistoryVisibility();
            // Opens the results screen with the typed keyword and the value 104. Clearing the text
            // and focus afterwards prepares the input for the next search.
            CommunitySecondLevelActivity.entryActivity(requireHostActivity(), input, (short) 104);
            searchEdit.setText("");
            searchEdit.setFocusable(false);
            KeyboardUtils.hideSoftInput(searchEdit);
            MainApplication.getInstance().setSearchKeyword(input);
        } else {
            ToastUtil.showToast("关键字为空");
        }
    }

    /**
     * Keeps each keyword once, newest first, with no size limit. Matching uses equals, so it is
     * exact and case-sensitive. Example: with [a, b, c], searching b gives [b, a, c], and then
     * searching d gives [d, b, a, c].
     */
    private void addHistory(String input) {
        boolean addFlag = true;
        String item = "";
        for (String his : searchHistory) {
            if (his.equals(input)) {
                addFlag = false;
                item = his;
                break;
            }
        }
        if (addFlag) {
            searchHistory.add(0, input);
            // A new entry can push the count to the four-entry threshold, so the height is
            // re-checked; that call also notifies the adapter.
            adjustHistoryHeight();
        } else if (!TextUtils.isEmpty(item)) {
            searchHistory.remove(item);
            searchHistory.add(0, item);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * No adapter means no history was shown at setup. loadHistory then builds the adapter, and
     * because addHistory has just added an entry, the list becomes visible. With an adapter
     * present, the section is only made visible.
     */
    private void refreshHistoryVisibility() {
        if (historyAdapter == null) {
            loadHistory();
        } else {
            if (historyList != null) {
                historyTitle.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the tags on every call, removing old views first so words are not duplicated. Each
     * tag gets a SearchTagClickListener holding its own TextView. A null or empty list hides the
     * section with INVISIBLE, which keeps its space, while the history section uses GONE.
     */
    void showHotWords(List<String> hotWords) {
        if (hotWords != null && hotWords.size() > 0) {
            hotFlowLayout.removeAllViews();
            hotTitle.setVisibility(View.VISIBLE);
            hotFlowLayout.setVisibility(View.VISIBLE);
            for (String word : hotWords) {
                View hotWordsView = View.inflate(requireHostActivity(), R.layout.item_flow_seach, null);
                TextView txt = (TextView) hotWordsView.findViewById(R.id.txtFeature);
                txt.setOnClickListener(new SearchTagClickListener(this,txt));
                TextViewUtil.setText(txt, word);
                hotFlowLayout.addView(hotWordsView);
            }
        } else {
            hotTitle.setVisibility(View.INVISIBLE);
            hotFlowLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A saved, non-empty history replaces searchHistory entirely; otherwise the in-memory entries
     * are kept and used if there are any. Each call creates a new adapter over searchHistory
     * itself. Example: nothing saved and an empty searchHistory leaves both history views GONE and
     * creates no adapter.
     */
    private void loadHistory() {
        String resultJson = PrefsManager.getInstance().getString("key_search_word");
        ArrayList<String> saveHistory = null;
        if (TextUtils.isEmpty(resultJson)) {
            historyTitle.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        } else {
            saveHistory = JsonUtils.parseStringList(resultJson);
        }
        if ((saveHistory != null && saveHistory.size() > 0) || searchHistory.size() > 0) {
            historyTitle.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            if (saveHistory != null && saveHistory.size() > 0) {
                searchHistory.clear();
                searchHistory.addAll(saveHistory);
            }
            historyAdapter = new HistoryAdapter(searchHistory);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(new SearchItemClickListener(this));
            // Four or more entries fix the list at 160 dp so that further entries scroll inside
            // it. Fewer entries keep the height given by the layout.
            if (historyAdapter.getCount() >= 4) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) historyList.getLayoutParams();
                params.height = DensityUtil.dpToPx(160.0F);
                if (historyList != null) {
                    historyList.setLayoutParams(params);
                }
            }
        } else {
            historyTitle.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }

    }

    /**
     * Saves the whole history as JSON on every pause, including deletions made through the
     * adapter. This is the only place in this file where the history is written.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (searchHistory != null) {
            String searchWordsJson = JsonUtils.toJson(searchHistory);
            PrefsManager.getInstance().putString("key_search_word", searchWordsJson);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the section only once an adapter exists and holds no entries;
     * HistoryAdapter.removeItem calls this after the last entry goes.
     */
    public void hideHistoryIfEmpty() {
        if (historyAdapter!= null && historyAdapter.getCount() <= 0) {
            historyTitle.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly four entries set the 160 dp height, and fewer reset it to wrap_content; above four,
     * the last height set is kept. Example: after deleting down to three entries, the next resume
     * shrinks the list to fit. It always ends with a notify so that added or moved entries are
     * drawn.
     */
    final void adjustHistoryHeight() {
        if (historyAdapter!= null && searchHistory != null) {
            if (historyAdapter.getCount() == 4) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) historyList.getLayoutParams();
                params.height = DensityUtil.dpToPx(160.0F);
                if (historyList != null) {
                    historyList.setLayoutParams(params);
                }
            } else if (historyAdapter.getCount() < 4) {
                ViewGroup.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                if (historyList != null) {
                    historyList.setLayoutParams(params);
                }
            }
            historyAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The list passed in replaces the initial empty one without copying, so it is shared with the
     * fragment and removals here change the history that gets saved.
     */
    class HistoryAdapter extends BaseAdapter {
        ArrayList<String> items = new ArrayList<>();

        public HistoryAdapter(ArrayList<String> list) {
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public String getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses recycled rows through the ViewHolder tag. The delete listener is replaced on
         * every bind, so it carries the row's current position, not the position from when the row
         * was first made.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView =
                        LayoutInflater.from(requireHostActivity())
                                .inflate(R.layout.card_community_square_search_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.search_txt);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_delete);
                holder.deleteLayout = (ViewGroup) convertView.findViewById(R.id.item_delete_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(items.get(position));
            holder.deleteLayout.setOnClickListener(new SearchDeleteClickListener(this,position));
            return convertView;
        }


        /**
         * Ignores positions at or past the end. When the last entry is removed, the fragment hides
         * the history section.
         */
        final void removeItem(int position) {
            if (items != null && items.size() > position) {
                items.remove(position);
                notifyDataSetChanged();
                if (items.size() <= 0) {
                    hideHistoryIfEmpty();
                }
            }
        }
    }

    class ViewHolder {
        public ImageView icon;
        public TextView title;
        public ViewGroup deleteLayout;
    }
}
