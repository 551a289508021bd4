/*
 * Keeps string values in one file per key, named after the key plus .db_value, in a values folder
 * under the app's data directory. setValue writes through FileUtils and logs any failure;
 * readValue returns the default when the file is absent or reading throws. getLocalFilePath builds
 * a path in a databases folder the same way, without the extension.
 */
package ru.quaretia.service;

import android.util.Log;

import java.io.File;

import ru.brisarex.FileUtils;
import ru.quaretia.App;

public class CacheStore {
    private static final String TAG = "CacheStore";

    private static String getLocalFilePath(String fileName) {
        String path = App.getInstance().getApplicationInfo().dataDir + "/databases";
        File file = new File(path + "/");
        if (!file.exists()) {
            file.mkdir();
        }
        return path + "/" + fileName;
    }

    private static String getDbInfoFilePath(String fileName) {
        String path = App.getInstance().getApplicationInfo().dataDir + File.separator + "values";
        File file = new File(path + "/");
        // mkdir creates only the last folder and its result is ignored, so a failure only shows up
        // later as a write error that setValue logs.
        if (!file.exists()) {
            file.mkdir();
        }
        return path + File.separator + fileName + ".db_value";
    }

    public static void setValue(String key, String value) {
        try {
            FileUtils.writeToFile(getDbInfoFilePath(key), value);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);

        }
    }

    public static String readValue(String key, String defaultValue) {
        try {
            String fileName = getDbInfoFilePath(key);
            File file = new File(fileName);
            if (!file.exists())
                return defaultValue;
            return FileUtils.readFileText(file.getAbsolutePath());
        } catch (Throwable e) {
            return defaultValue;
        }

    }
}
