/*
 * Checks which screen BluetoothDoorOpener.launchService starts for a service entity, launched from
 * a bare Robolectric activity. service builds the entity from the four values the tests vary, and
 * launched returns the intent the host started without running the target screen.
 */
package com.obdavex.app.supercommunity.service.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A service opens where its provide type says: 1 the React Native user service, 2 the
 * service web page, type 3 its own link through ServiceLinkOpener.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceLauncherTest {

    private static CommunityServiceEntityWrapper.DataBean.ListBean service(int id, int type, int provideType, String link) {
        CommunityServiceEntityWrapper.DataBean.ListBean bean = new CommunityServiceEntityWrapper.DataBean.ListBean();
        bean.setId(id);
        bean.setType(type);
        bean.setProvideType(provideType);
        bean.setLink(link);
        return bean;
    }

    private static Intent launched(int id, int type, int provideType, String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new BluetoothDoorOpener(host).launchService(service(id, type, provideType, link), "7");
        // Robolectric records the started intent, so the test can read its component and extras.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void webServiceOpensItsLinkInTheServiceWebPage() {
        // Type 1 with provide type 2 opens the web page, with the link passed unchanged in the
        // "url" extra.
        Intent intent = launched(5, 1, 2, "http://127.0.0.1/s/5");
        assertEquals(ServiceWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/s/5", intent.getStringExtra("url"));
    }

    @Test
    public void nativeServiceOpensTheUserServiceScreen() {
        // Type 1 with provide type 1 opens the user service screen even when the link is empty.
        Intent intent = launched(4, 1, 1, "");
        assertEquals(UserServiceActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void linkServiceOpensItsLinkWithItsId() {
        // Type 3 also ends on the web page, and the id 9 is passed as the String "9" in the
        // "serviceId" extra.
        Intent intent = launched(9, 3, 2, "http://127.0.0.1/s/9");
        assertEquals(ServiceWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9", intent.getStringExtra("serviceId"));
    }
}
