// Stand-in for the receipt platform's file storage: <root>/<bankVersion>/<accNo>/<dateStr>, the root from the
// system property ebg.receipt.root (a temp folder by default).
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;
import java.nio.file.Paths;

public class FileStorageUtil {
    /** The folder, made when missing. */
    public static String getFileBakPathByAccNoAndDate(String bankVersion, String accNo, String dateStr) {
        String root = System.getProperty("ebg.receipt.root", System.getProperty("java.io.tmpdir") + "/ebg-receipt");
        File dir = Paths.get(root, bankVersion, accNo, dateStr).toFile();
        dir.mkdirs();
        return dir.getPath();
    }
}
