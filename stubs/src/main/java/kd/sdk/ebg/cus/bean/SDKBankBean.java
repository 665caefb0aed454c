// Stand-in for the CUS SDK's bank settings.
package kd.sdk.ebg.cus.bean;

import kd.sdk.ebg.cus.enums.SDKCharSetEnum;
import kd.sdk.ebg.cus.enums.SDKProtocolEnum;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SDKBankBean {
    private SDKProtocolEnum protocol;
    private SDKCharSetEnum charSet;
    private int timeout_minute;
}
