package net.dradarex.struts2.action;

import java.io.File;
import java.io.IOException;

public class DownloadHelper {

    /**
     * True only if the file exists and its canonical path is the directory itself or lies beneath
     * it; an I/O error yields false.
     */
    public static boolean isFilePathValid(File downloadDir, File downloadFile) {
        if (!downloadFile.exists()) {
            return false;
        }
        try {
            String downloadPath = downloadDir.getCanonicalPath();
            String filePath = downloadFile.getCanonicalPath();
            // compare against the directory with a trailing separator so sibling directories sharing a prefix don't match
            String downloadPrefix = downloadPath.endsWith(File.separator) ? downloadPath : downloadPath + File.separator;
            return filePath.equals(downloadPath) || filePath.startsWith(downloadPrefix);
        } catch (IOException e) {

        }
        return false;
    }
}
