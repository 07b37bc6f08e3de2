/*
 * Dispatches clicks on the main search screen's title bar by view id: opening the search input,
 * clearing the field, going back, or submitting the search.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;

import org.json.JSONException;
import org.json.JSONObject;

class SearchClickListener2 implements View.OnClickListener {
    final CommunitySearchFragment fragment;

    SearchClickListener2(final CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_edit:
                fragment.openSearchInput();
                break;
            case R.id.title_bar_edit_cancel:
                if (fragment.searchEdit != null) {
                    // Setting the text to "" also fires any text watcher attached to the field.
                    fragment.searchEdit.setText("");
                }
                break;
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;
            case R.id.title_bar_right_txt:
                JSONObject object = new JSONObject();
                // This case requires searchEdit to be non-null, because its text is read directly.
                String keyword = fragment.searchEdit.getText().toString();

                try {
                    object.put("search_keyword", keyword);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fragment.submitSearch();
                break;
            // Other view ids are ignored.
            default:
                break;
        }
    }
}
