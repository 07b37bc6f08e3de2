package com.obdavex.app.supercommunity.Fragment.life;

import com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Hides the list on error or when the response carries no data; 8 is View.GONE and 0 is
 * View.VISIBLE.
 */
class CharacteristicServiceCallback extends Callback2<CharacteristicServiceEntityWrapper> {
   final CharacteristicServiceFragment fragment;

   CharacteristicServiceCallback(CharacteristicServiceFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onError(String code, String message) {
      ToastUtil.showToast(message);
      this.fragment.recyclerView.setVisibility(8);
   }

   @Override
   public void onSuccess(CharacteristicServiceEntityWrapper wrapper) {
      // The data is kept on the fragment before the null check, so a null result also clears the
      // earlier data.
      this.fragment.data = wrapper.getData();
      if (this.fragment.data == null) {
         this.fragment.recyclerView.setVisibility(8);
      } else {
         this.fragment.recyclerView.setVisibility(0);
         this.fragment.showServiceData(this.fragment.data);
      }
   }
}
