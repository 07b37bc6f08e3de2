/*
 * Checks that UrlUtil.getUrlParamToJson turns a bridge URL into a JSON object string, which the
 * tests parse with Gson before reading its keys.
 */
package com.obdavex.app.supercommunity.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void bridgeUrlSplitsIntoTypeAndParameters() {
        JsonObject json = JsonParser.parseString(
                UrlUtil.getUrlParamToJson("rfzizai://share?title=Hi&flag", null)).getAsJsonObject();

        assertEquals("share", json.get("type").getAsString());
        assertEquals("Hi", json.get("title").getAsString());
        assertEquals("", json.get("flag").getAsString());
        assertEquals("rfzizai://", json.get("mPrefix").getAsString());
    }

    @Test
    public void prefixAfterTheStartIsKeptAndUrlWithoutQueryGivesNothing() {
        JsonObject kept = JsonParser.parseString(
                UrlUtil.getUrlParamToJson("http://h/rfzizai://pay?id=7", null)).getAsJsonObject();
        assertEquals("rfzizai://pay", kept.get("type").getAsString());

        // A URL with no query gives an empty object.
        assertEquals(0, JsonParser.parseString(
                UrlUtil.getUrlParamToJson("rfzizai://share", null)).getAsJsonObject().size());
    }
}
