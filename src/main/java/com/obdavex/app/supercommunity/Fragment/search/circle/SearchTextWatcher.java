/*
 * Keeps the circle search box's caret at the end after each edit and shows the clear button only
 * while the box holds text.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final CommunitySearchCircleFragment fragment;

    SearchTextWatcher(CommunitySearchCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = fragment.editText.getText().length();
        fragment.editText.setSelection(len);
        if(len>0){
            // Visibility is set only when it differs, so typing more letters does not reset it
            // each time.
            if(fragment.editCancel.getVisibility()!=View.VISIBLE){
                fragment.editCancel.setVisibility(View.VISIBLE);
            }
        }else{
            // INVISIBLE rather than GONE keeps the button's space in the layout while the box is
            // empty.
            fragment.editCancel.setVisibility(View.INVISIBLE);
        }
    }
}
