/*
 * Checks the JsonUtils helpers over fastjson's JSONObject. It covers the default each field reader
 * returns for a missing field or a null object, typed parsing into string maps and lists, and
 * serialisation that round-trips a parsed object.
 */
package com.obdavex.app.supercommunity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void cardFieldsReadAsTheCardFactoryExpects() {
        JSONObject card = JsonUtils.fromJsonClass("{\"templateId\":4,\"cid\":\"c9\"}", JSONObject.class);

        assertEquals(4, JsonUtils.getIntField(card, "templateId"));
        // A missing int field and a null object both read as -1. The string reader is not
        // symmetric: a null object gives "" but a missing field on a real object gives null.
        assertEquals(-1, JsonUtils.getIntField(card, "category"));
        assertEquals(-1, JsonUtils.getIntField(null, "templateId"));
        assertEquals("c9", JsonUtils.getStringField(card, "cid"));
        assertEquals("", JsonUtils.getStringField(null, "cid"));
        assertNull(JsonUtils.getStringField(card, "title"));
    }

    @Test
    public void typedParsingKeepsTheGenericTypes() {
        HashMap<String, String> map = JsonUtils.parseStringMap("{\"a\":\"b\"}");
        assertEquals("b", map.get("a"));
        assertEquals("[x, y]", JsonUtils.parseStringList("[\"x\",\"y\"]").toString());
        // Parsing {"k":1} and serialising it back must give the same compact text, with no spaces
        // added.
        assertEquals("{\"k\":1}", JsonUtils.toJson(JsonUtils.fromJsonClass("{\"k\":1}", JSONObject.class)));
    }
}
