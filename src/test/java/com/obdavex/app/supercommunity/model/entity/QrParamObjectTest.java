/*
 * Round-trips a card code. A QrParamObject is turned into a string, converted to JSON by UrlUtil
 * with the same prefix, and parsed back with fastjson; the test checks that type, action and id
 * survive.
 */
package com.obdavex.app.supercommunity.model.entity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.obdavex.app.supercommunity.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrParamObjectTest {

    @Test
    public void sharedCardCodeParsesBackAsQrUtilReadsIt() {
        QrParamObject shared = new QrParamObject();
        shared.setPrefix("rfzizai://");
        shared.setType("open_page");
        shared.setAction("card");
        shared.setId(42);

        // QrUtil.openQr turns a scanned code into JSON with UrlUtil and parses it with fastjson.
        String json = UrlUtil.getUrlParamToJson(shared.toString(), "rfzizai://");
        // The round trip holds only if toString writes the parameters under names that fastjson
        // maps back onto this class's setters.
        QrParamObject scanned = JSON.parseObject(json, QrParamObject.class);

        assertEquals("open_page", scanned.getType());
        assertEquals("card", scanned.getAction());
        // The id comes back as the int 42 after passing through the string form.
        assertEquals(42, scanned.getId());
    }
}
