/*
 * Builds the app's storage paths once, when the class is first loaded: a SuperCommunity folder
 * under the external storage root, with screenshot, camera and crop image subfolders.
 */
package com.obdavex.app.supercommunity.adpater;

import android.os.Environment;

public class Consts {
	public final static String FOLDER_PATH = Environment.getExternalStorageDirectory()+"/SuperCommunity";
	public final static String FOLDER_PATH_SCREENSHOTS = FOLDER_PATH+"/images/screenshots";
	public final static String FOLDER_PATH_CAMERA = FOLDER_PATH+"/images/camera";
	public final static String FOLDER_PATH_CROPS = FOLDER_PATH+"/images/crops";
}
