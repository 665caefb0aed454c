// Stand-in for the platform's bean copy: hands on to Spring's BeanUtils.
package kd.ebg.egf.common.utils.file;

import org.springframework.beans.BeanUtils;

public class FieldUtils {
    /** Copies the same-named properties whose types fit. */
    public static void fieldsCopy(Object src, Object dst) {
        BeanUtils.copyProperties(src, dst);
    }
}
