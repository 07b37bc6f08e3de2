package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Shows the refreshing toast only when SystemUtil.isRepeatedClick() returns false; otherwise the
 * click does nothing.
 */
class RefreshClickListener implements View.OnClickListener {
   final CharacteristicServiceFragment fragment;

   RefreshClickListener(CharacteristicServiceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      if (!SystemUtil.isRepeatedClick()) {
         ToastUtil.showToast(this.fragment.getString(R.string.refreshing_title));
      }

   }
}
