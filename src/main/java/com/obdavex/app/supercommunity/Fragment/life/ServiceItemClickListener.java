/*
 * Click handler for one row of CharacteristicServiceFragment's service adapter, tied to the
 * position given at construction. A service with no link shows a toast saying it is not yet
 * available. Otherwise, after the login check passes, the service is converted to a
 * community-service list bean and started through the fragment's BluetoothDoorOpener.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceItemClickListener implements View.OnClickListener {
   final CharacteristicServiceFragment.ServiceAdapter parent;
   final int position;

   ServiceItemClickListener(CharacteristicServiceFragment.ServiceAdapter adapter, int position) {
      this.parent = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // Runs only when SystemUtil.isRepeatedClick() returns false.
      if (!SystemUtil.isRepeatedClick()) {
         if (this.parent.services.get(this.position).getLink() == null) {
            ToastUtil.showToast("该服务暂未开通");
         } else {
            // The login source is LoginHelper's source name followed by the fragment's name. A
            // true result stops the click here.
            boolean loginRequired = LoginHelper.requireLoginWithSource(this.parent.fragment.getActivity(), LoginHelper.getSourceName() + this.parent.fragment.fragmentName);
            if (!loginRequired) {
               CharacteristicServiceEntityWrapper.ServiceList service = this.parent.services.get(this.position);
               CommunityServiceEntityWrapper.DataBean.ListBean bean = this.parent.toListBean(service);
               // The title is the service title with the option_community string appended.
               String title = this.parent.services.get(this.position).getTitle() + this.parent.fragment.getResources().getString(R.string.option_community);
               BluetoothDoorOpener presenter = this.parent.fragment.presenter;
               // Nothing starts when the fragment has no presenter.
               if (presenter != null) {
                  presenter.startService(this.parent.fragment.type, title, bean, (short)2);
               }
            }
         }
      }

   }
}
