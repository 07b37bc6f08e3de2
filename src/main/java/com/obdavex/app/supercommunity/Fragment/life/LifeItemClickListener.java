/*
 * Item-click listener that keeps a reference to the life fragment; its onItemClick takes no action
 * for any row.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;
import android.widget.AdapterView;

class LifeItemClickListener implements AdapterView.OnItemClickListener {

  final CommunityLifeFragment fragment;

  LifeItemClickListener(CommunityLifeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
}
