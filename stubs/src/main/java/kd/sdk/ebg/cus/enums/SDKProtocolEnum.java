// Stand-in for the CUS SDK's exchange protocols.
package kd.sdk.ebg.cus.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SDKProtocolEnum {
    TCP("TCP"), HTTP("HTTP");

    private final String name;
}
