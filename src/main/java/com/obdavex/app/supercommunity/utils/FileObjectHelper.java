/*
 * Stores and loads Java-serialized objects as files named by a key, under the app's external files
 * subdirectory "rfFile". A write replaces any earlier file with the same key.
 */
package com.obdavex.app.supercommunity.utils;

import com.obdavex.app.supercommunity.common.ModelManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileObjectHelper {
    /**
     * This is resolved once, when the class loads, so ModelManager's app context must already
     * exist before either method is first used.
     */
    private static final File FILE_DIR = ModelManager.getInstance().getAppContext().getExternalFilesDir("rfFile");

    public static void writeObject(String keyName, Object object) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(FILE_DIR, keyName).getPath());
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // The object must be Serializable; otherwise the exception is only printed, and the
            // file may be left empty or partly written.
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static <T> T readObject(String keyName) {
        T object = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(FILE_DIR, keyName).getPath());
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The cast is unchecked, so a stored object of the wrong type fails with
            // ClassCastException at the caller's assignment, not here.
            object = (T) ois.readObject();
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        // This is null when the file is missing, unreadable or holds an unknown class; unlike
        // writeObject, failures are not logged.
        return object;
    }
}
