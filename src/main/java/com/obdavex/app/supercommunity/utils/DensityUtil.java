package com.obdavex.app.supercommunity.utils;

/**
 * DensityUtils under the name the title layout imports.
 */
public class DensityUtil extends DensityUtils {
}
