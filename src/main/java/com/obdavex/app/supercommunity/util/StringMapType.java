package com.obdavex.app.supercommunity.util;

import java.util.HashMap;

/**
 * Carries the HashMap<String,String> type argument at runtime, for use with fromJson.
 */
final class StringMapType extends e.a.a.q<HashMap<String,String>> {};
