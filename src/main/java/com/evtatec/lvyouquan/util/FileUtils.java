package com.evtatec.lvyouquan.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file if it exists. A null or empty path does nothing.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
