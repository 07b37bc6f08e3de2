/*
 * Checks that NativeHelperModule.updateUserInfo merges a JSON update into the login user stored by
 * CommunityState rather than replacing it. A user with only a phone is saved first, the module is
 * given {"name":"Ann"}, and the stored user is read back.
 */
package com.obdavex.app.supercommunity.nativehelper;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.obdavex.app.supercommunity.model.entity.contacts.LoginUserInfo;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeHelperModuleTest {

    @Test
    public void updateUserInfoSavesTheNewNameAndKeepsThePhone() {
        LoginUserInfo saved = new LoginUserInfo();
        saved.setPhone("13800000001");
        CommunityState.saveLoginUserInfo(saved);

        // The callback is a no-op; only the stored state is checked.
        new NativeHelperModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()))
                .updateUserInfo("{\"name\":\"Ann\"}", args -> { });

        LoginUserInfo info = CommunityState.getLoginUserInfo();
        assertEquals("13800000001", info.getPhone());
        // The JSON key "name" ends up in the nickname field, while the phone saved earlier
        // survives the update.
        assertEquals("Ann", info.getNickname());
    }
}
