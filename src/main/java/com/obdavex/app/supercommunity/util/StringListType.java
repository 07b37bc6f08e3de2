/*
 * Captures List<String> as a full generic type for parsing with fastjson in JsonUtils.
 */
package com.obdavex.app.supercommunity.util;

import java.util.List;

final class StringListType extends com.alibaba.fastjson.TypeReference<List<String>> {};
