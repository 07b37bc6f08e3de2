/*
 * Callback for the characteristic-service request made for CharacteristicServiceFragment. An error
 * shows its message as a toast. A success stores the data list on the fragment and, when the list
 * is present, shows the list and passes it to showServiceData.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Hides the list on error or when the response carries no data.
 */
class CharacteristicServiceCallback extends Callback2<CharacteristicServiceEntityWrapper> {
   final CharacteristicServiceFragment fragment;

   CharacteristicServiceCallback(CharacteristicServiceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onError(String code, String message) {
      ToastUtil.showToast(message);
      this.fragment.recyclerView.setVisibility(View.GONE);
   }

   @Override
   public void onSuccess(CharacteristicServiceEntityWrapper wrapper) {
      // The fragment's data field is replaced on every success, including with null.
      this.fragment.data = wrapper.getData();
      if (this.fragment.data == null) {
         this.fragment.recyclerView.setVisibility(View.GONE);
      } else {
         this.fragment.recyclerView.setVisibility(View.VISIBLE);
         this.fragment.showServiceData(this.fragment.data);
      }
   }
}
