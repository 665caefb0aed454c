// Stand-in for the platform's string helper.
package kd.ebg.egf.common.utils.string;

public class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
