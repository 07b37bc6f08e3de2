/*
 * Click handler that finishes the activity hosting CharacteristicServiceFragment, whichever view
 * was clicked.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
   final CharacteristicServiceFragment fragment;

   FinishClickListener(CharacteristicServiceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.requireHostActivity().finish();
   }
}
