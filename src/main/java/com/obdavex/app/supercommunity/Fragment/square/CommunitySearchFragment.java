/*
 * Implements a search screen. It turns the shared title bar into a search box, shows
 * server-supplied hot words as tappable chips, and keeps a search history list that is stored as
 * JSON in shared preferences. A search can start from the search button, the keyboard's send
 * action, a hot-word chip or a history row. Each of these puts a word in the box and calls
 * startSeach, which adds the word to the front of the history, opens CommunitySecondLevelActivity
 * with it and clears the box. mHistoryWordList is the very list the adapter holds, so inserts here
 * and deletes in a row act on the same data. That list is saved on every pause. The list height is
 * fixed once it has four entries or more.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.query.SearchHotWordEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesSearchUtil;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.JsonUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchFragment extends BaseFragment {

    private TitleCommonLayout title_layout;

    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;
    private EditText title_bar_edit;
    private ImageView title_bar_edit_icon;
    private ImageView title_bar_edit_cancel;
    private LinearLayout title_bar_content_edit_layout;
    private RelativeLayout title_bar_right_layout;

    private ListView search_history_listview;

    private HistoryAdapter mHistoryAdapter;

    private FlowLayout search_hot;
    private TextView search_hot_txt;
    private TextView search_history_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        return inflater.inflate(R.layout.card_community_square_search_item_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView looks views up through getView(), which is only set once onCreateView has
        // returned, so it runs here.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        setStatusBarLightMode(true);
        // Focus and the keyboard are requested 200 ms after each resume, on the app's main
        // handler; getFocuasble does nothing if the box is already focusable.
        MainApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getFocuasble();
            }
        }, 200);
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_edit = title_layout.getTitle_bar_edit();
        title_bar_edit_icon = title_layout.getTitle_bar_edit_icon();
        title_bar_edit_cancel = title_layout.getTitle_bar_edit_cancel();
        title_bar_content_edit_layout = title_layout.getTitle_bar_content_edit_layout();
        title_bar_right_layout = title_layout.getTitle_bar_right_layout();

        // These steps switch the shared title bar into search mode: a hint, a plain "search" label
        // on the right, the edit box shown and the title hidden.
        title_bar_edit.setHint(R.string.search_txt_hint);
        title_bar_right_txt.setText(R.string.search);
        title_bar_right_txt.setCompoundDrawables(null, null, null, null);
        title_bar_right_txt.setVisibility(View.VISIBLE);

        title_bar_edit.setVisibility(View.VISIBLE);
        title_bar_edit_icon.setVisibility(View.VISIBLE);
        title_bar_content_edit_layout.setVisibility(View.VISIBLE);

        title_bar_title_txt.setVisibility(View.GONE);

        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setOnClickListener(mOnClickListener);
        title_bar_edit_cancel.setOnClickListener(mOnClickListener);

        search_history_listview = (ListView) getView().findViewById(R.id.search_history_listview);

        search_hot = (FlowLayout) getView().findViewById(R.id.search_hot_flowLayout);
        search_hot_txt = (TextView) getView().findViewById(R.id.search_hot_txt);
        search_history_txt = (TextView) getView().findViewById(R.id.search_history_txt);

        initEidtText();
        initListView();
        // Hot words load asynchronously after the stored history is shown; on an error the
        // hot-word area keeps its layout defaults.
        requestHotWordData();
    }

    private void requestHotWordData() {
        ModelManager.getInstance().getRequestProvider().getSearchWords(new OnResponseListener<SearchHotWordEntityWrapper>() {
            @Override
            public void onResponse(SearchHotWordEntityWrapper response) {
                if (response != null) {
                    initFlowView(response.getData().getList());
                }
            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
            }
        },this);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    requireHostActivity().finish();
                    break;
                case R.id.title_bar_edit:
                    // The edit box starts out not focusable, so its first tap only gives it focus
                    // and opens the keyboard.
                    getFocuasble();
                    break;
                case R.id.title_bar_edit_cancel:
                    if (null != title_bar_edit) {
                        title_bar_edit.setText("");
                    }
                    break;
                case R.id.title_bar_right_txt:
                    startSeach();
                    break;
            }
        }
    };

    private void initEidtText() {
        // While the box is not focusable, a tap reaches mOnClickListener instead of placing a
        // cursor.
        title_bar_edit.setFocusable(false);
        title_bar_edit.setOnClickListener(mOnClickListener);
        title_bar_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = title_bar_edit.getText().length();
                // The cursor moves to the end after every change, including text set from a chip
                // or a history row.
                title_bar_edit.setSelection(length);
                // The clear icon shows only while there is text. INVISIBLE keeps its space so the
                // box does not shift.
                if (length > 0) {
                    if (title_bar_edit_cancel.getVisibility() != View.VISIBLE) {
                        title_bar_edit_cancel.setVisibility(View.VISIBLE);
                    }
                } else {
                    title_bar_edit_cancel.setVisibility(View.INVISIBLE);
                }
            }
        });

        title_bar_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // A key event acts only on key-up, so one press doesn't search twice; the soft
                // keyboard's send action comes without one. Returning true consumes every editor action.
                if (event == null ? actionId == EditorInfo.IME_ACTION_SEND : event.getAction() == KeyEvent.ACTION_UP && (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND)) {
                    startSeach();
                }
                return true;
            }
        });
    }

    private void getFocuasble() {
        // The focusable check makes repeat calls harmless. startSeach turns focusable off again,
        // so the next tap reopens the keyboard.
        if (!title_bar_edit.isFocusable()) {
            Util.showInputMethod();
            title_bar_edit.setFocusable(true);
            title_bar_edit.setFocusableInTouchMode(true);
            title_bar_edit.requestFocus();
            title_bar_edit.setSelection(title_bar_edit.getText().length());
        }
    }

    private void startSeach() {
        // Chip and history taps pass through here too, so rapid taps are ignored the same way as
        // typed searches.
        if (Util.isFastClick()) {
            return;
        }
        String search_word = title_bar_edit.getText().toString();
        // Only a truly empty box is rejected; a word made only of spaces is searched and saved.
        if (!TextUtils.isEmpty(search_word)) {
            updateHistoryWord(search_word);
            onResetHistoryList();
            CommunitySecondLevelActivity.entryActivity(requireHostActivity(), search_word, (short) 104);
            // Clearing the box triggers afterTextChanged, which hides the clear icon again.
            title_bar_edit.setText("");
            title_bar_edit.setFocusable(false);
            Util.hideInputMethod(title_bar_edit);
        } else {
            ToastUtil.showToast("关键字为空");
        }
    }

    /**
     * Matching is exact, and a repeated word keeps its old place. For example, history [b, a] with
     * "a" stays [b, a], while "c" gives [c, b, a].
     */
    private void updateHistoryWord(String search_word) {
        boolean isNew = true;
        for (String s : mHistoryWordList) {
            if (s.equals(search_word)) {
                isNew = false;
            }
        }
        if (isNew) {
            mHistoryWordList.add(0, search_word);
            if (null != mHistoryAdapter) {
                mHistoryAdapter.notifyDataSetChanged();
            }
            updateListViewHeight();
        }
    }


    /**
     * If no adapter exists yet, initListView builds one over mHistoryWordList, which now holds the
     * new word. Otherwise the history views are simply shown again, since deleting every row hides
     * them.
     */
    private void onResetHistoryList() {
        if (mHistoryAdapter == null) {
            initListView();
        } else {
            if (null != search_history_listview) {
                search_history_txt.setVisibility(View.VISIBLE);
                search_history_listview.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initFlowView(List<String> list) {
        // A null or empty word list hides the hot-word area with INVISIBLE, which keeps its space.
        if (null != list && list.size() > 0) {
            // Old chips are removed first so that a second call does not stack duplicates.
            search_hot.removeAllViews();
            search_hot_txt.setVisibility(View.VISIBLE);
            search_hot.setVisibility(View.VISIBLE);
            for (String s : list) {
                View view = View.inflate(requireHostActivity(), R.layout.item_flow_seach, null);
                final TextView txtFeature = (TextView) view.findViewById(R.id.txtFeature);
                // A chip tap copies its text into the box and searches exactly as if it had been
                // typed.
                txtFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != title_bar_edit&&null!=txtFeature) {
                            title_bar_edit.setText(txtFeature.getText());
                        }

                        startSeach();
                    }
                });
                UIHelper.setText(txtFeature, s);
                search_hot.addView(view);

            }
        } else {
            search_hot_txt.setVisibility(View.INVISIBLE);
            search_hot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The adapter keeps this same ArrayList reference, not a copy, so row deletes change it and
     * onPause saves the result.
     */
    ArrayList<String> mHistoryWordList = new ArrayList<String>();

    private void initListView() {
        ArrayList<String> list = null;
        String searchWord = SharedPreferencesSearchUtil.getInstance().get("key_search_word");
        // With nothing stored, the history header and list start hidden.
        if (TextUtils.isEmpty(searchWord)) {
            search_history_txt.setVisibility(View.GONE);
            search_history_listview.setVisibility(View.GONE);
        } else {
            list = JsonUtil.toList(searchWord);
        }
        // The in-memory check covers calls from onResetHistoryList, when only the newly searched
        // word exists.
        if ((null != list && list.size() > 0) || mHistoryWordList.size() > 0) {
            search_history_txt.setVisibility(View.VISIBLE);
            search_history_listview.setVisibility(View.VISIBLE);
            if (null != list && list.size() > 0) {
                // Stored words are appended after any words already in memory.
                mHistoryWordList.addAll(list);
            }
            mHistoryAdapter = new HistoryAdapter(mHistoryWordList);
            search_history_listview.setAdapter(mHistoryAdapter);
            search_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Searching from a history row leaves the order unchanged, because the word is
                    // already in the list.
                    title_bar_edit.setText(mHistoryAdapter.getItem(position));
                    startSeach();
                }
            });
            // With four or more rows the list gets a fixed 160 height and scrolls instead of
            // growing.
            if (mHistoryAdapter.getCount() >= 4) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_history_listview.getLayoutParams();
                params.height = DimenUtil.dip2px(160);
                if (null != search_history_listview) {
                    search_history_listview.setLayoutParams(params);
                }
            }

        } else {
            search_history_txt.setVisibility(View.GONE);
            search_history_listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing also happens when the results screen opens, so each search is saved before
        // leaving this screen.
        if (null != mHistoryWordList) {
            String json = JsonUtil.toJson(mHistoryWordList);
            SharedPreferencesSearchUtil.getInstance().put("key_search_word", json);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows mHistoryWordList. Each row has a delete area that removes its word and resizes the
     * list.
     */
    class HistoryAdapter extends BaseAdapter {
        ArrayList<String> data = new ArrayList<String>();

        public HistoryAdapter(ArrayList<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when there is no recycled one; its holder is kept in the tag
            // for later reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(requireHostActivity()).inflate(R.layout.card_community_square_search_item, null);
                holder.txt = (TextView) convertView.findViewById(R.id.search_txt);
                holder.img = (ImageView) convertView.findViewById(R.id.item_delete);
                holder.delete_layout = (ViewGroup) convertView.findViewById(R.id.item_delete_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt.setText(data.get(position));
            // The listener is set again on every bind so that a recycled row deletes its current
            // position, not the position it first showed.
            holder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                    updateListViewHeight();
                }
            });
            return convertView;
        }

        private void delete(int position) {
            if (null != data) {
                // The bounds check ignores a position that no longer exists. Removing the last
                // word hides the history through hideList.
                if (data.size() > position) {
                    data.remove(position);
                    notifyDataSetChanged();
                    if (data.size() <= 0) {
                        hideList();
                    }
                }
            }
        }
    }

    public void hideList() {
        if (null != mHistoryAdapter) {
            // The count is checked again, so the history is hidden only when it is really empty.
            if (mHistoryAdapter.getCount() <= 0) {
                search_history_txt.setVisibility(View.GONE);
                search_history_listview.setVisibility(View.GONE);
            }
        }
    }

    private void updateListViewHeight() {
        if (null != mHistoryAdapter && null != mHistoryWordList) {
            // Exactly four sets the fixed height, which covers growing from three. Above four the
            // height is left as it is, and below four the list wraps its content. For example,
            // deleting from four rows to three restores wrap-content.
            if (mHistoryAdapter.getCount() == 4) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_history_listview.getLayoutParams();
                params.height = DimenUtil.dip2px(160);
                if (null != search_history_listview) {
                    search_history_listview.setLayoutParams(params);
                }
            } else if (mHistoryAdapter.getCount() < 4) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (null != search_history_listview) {
                    search_history_listview.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Holds a row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView txt;
        public ImageView img;
        public ViewGroup delete_layout;
    }

}
