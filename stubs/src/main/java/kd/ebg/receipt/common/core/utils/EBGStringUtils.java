// Stand-in for the receipt platform's string helper, the same as the platform's.
package kd.ebg.receipt.common.core.utils;

import kd.ebg.egf.common.utils.string.StringUtils;

public class EBGStringUtils extends StringUtils {
}
