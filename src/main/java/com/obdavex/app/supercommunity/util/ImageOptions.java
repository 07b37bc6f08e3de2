package com.obdavex.app.supercommunity.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;

/**
 * ImageLoaderUtil's normal display options under the names the list items use.
 */
public class ImageOptions extends ImageLoaderUtil {

    /**
     * Both names build new options equal to getNormalOptions: memory and disk cache, RGB_565.
     */
    public static DisplayImageOptions getDefault() {
        return getNormalOptions();
    }

    public static DisplayImageOptions getDefaultOptions() {
        return getNormalOptions();
    }
}
