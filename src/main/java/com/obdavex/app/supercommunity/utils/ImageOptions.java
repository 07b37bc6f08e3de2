package com.obdavex.app.supercommunity.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * ImageLoaderUtil's options under the names the event card item uses.
 */
public class ImageOptions extends ImageLoaderUtil {

    public static DisplayImageOptions getDefaultOptions() {
        return getNormalOptions();
    }

    /**
     * Head images follow EXIF orientation; the default options do not.
     */
    public static DisplayImageOptions getHeadOptions() {
        return getHeaderOptions();
    }
}
