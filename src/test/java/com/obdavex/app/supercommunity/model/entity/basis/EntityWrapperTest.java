/*
 * Parses backend replies with fastjson into EntityWrapper and two subclasses, then checks the
 * classification helpers. Status 200 counts as success; with status 401, the code string decides
 * which failure helper answers true. The second test covers subclasses that declare their own code
 * member, which must still drive those helpers.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityWrapperTest {

    @Test
    public void statusMarksSuccessAndCodeTellsTheFailures() {
        EntityWrapper ok = JSON.parseObject("{\"status\":200,\"code\":\"0000\",\"message\":\"\"}", EntityWrapper.class);
        assertTrue(ok.isSuccess());
        // Code 0000 matches none of the failure codes.
        assertFalse(ok.isNotAccessToken());

        EntityWrapper expired = JSON.parseObject(
                "{\"status\":401,\"code\":\"1001\",\"message\":\"token expired\"}", EntityWrapper.class);
        assertFalse(expired.isSuccess());
        // Code 1001 counts as an expired token, not as not logged in.
        assertTrue(expired.isNotAccessToken());
        assertFalse(expired.isNotLogin());
        assertEquals("token expired", expired.getMessage());
    }

    @Test
    public void wrappersThatDeclareTheirOwnCodeAreClassifiedByIt() {
        // CharacteristicServiceEntityWrapper overrides getCode with its own field.
        CharacteristicServiceEntityWrapper service = JSON.parseObject(
                "{\"status\":401,\"code\":\"1002\"}", CharacteristicServiceEntityWrapper.class);
        // Code 1002 gives isNotLogin, read through the overriding getCode.
        assertTrue(service.isNotLogin());

        // FocusListBean hides code with a public field of the same name.
        FocusListBean focus = JSON.parseObject("{\"status\":401,\"code\":\"1005\"}", FocusListBean.class);
        // Code 1005 gives isReCancel. This passes only if the helper sees the value fastjson put
        // into the hiding field.
        assertTrue(focus.isReCancel());
    }
}
