package com.obdavex.app.supercommunity.nativehelper;

/**
 * The native helper package under the name MainApplication uses: a {@link NativeHelperReactPackage}.
 */
public class NativeHelperPackage extends NativeHelperReactPackage {
}
