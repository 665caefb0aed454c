// Stand-in for the CUS SDK's bank login field.
package kd.sdk.ebg.cus.bean;

import kd.sdk.ebg.cus.enums.SDKInputTypeEnum;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SDKBankLoginConfigBean {
    private String id;
    private SDKMultiLangBean multiLangName;
    private SDKMultiLangBean multiLangDesc;
    private String defaultValue;
    private boolean readonly;
    private boolean nullable;
    private boolean password;
    private SDKInputTypeEnum inputType;
}
