/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): GsonUtils, one shared
 * Gson.
 */
package com.d.lib.common.util;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}
