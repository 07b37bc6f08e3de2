/*
 * Captures HashMap<String,String> as a full generic type for JsonUtils.parseStringMap.
 */
package com.obdavex.app.supercommunity.util;

import java.util.HashMap;

final class StringMapType extends com.alibaba.fastjson.TypeReference<HashMap<String,String>> {};
