// Stand-in for the receipt platform's file helper.
package kd.ebg.receipt.common.utils;

import java.io.File;

public class FileCommonUtils {
    public static File getFileByPath(String dir, String name) {
        return new File(dir, name);
    }
}
