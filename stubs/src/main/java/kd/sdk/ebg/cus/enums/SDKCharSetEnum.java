// Stand-in for the CUS SDK's charsets.
package kd.sdk.ebg.cus.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SDKCharSetEnum {
    UTF8("UTF-8"), GB18030("GB18030");

    private final String name;
}
