// Stand-in for the CUS SDK's input types.
package kd.sdk.ebg.cus.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SDKInputTypeEnum {
    PASSWORD("password"), SELECT("select");

    private final String inputType;
}
