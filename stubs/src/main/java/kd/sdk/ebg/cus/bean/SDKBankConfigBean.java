// Stand-in for the CUS SDK's property item.
package kd.sdk.ebg.cus.bean;

import java.util.List;

import kd.sdk.ebg.cus.enums.SDKInputTypeEnum;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SDKBankConfigBean {
    private String key;
    private SDKMultiLangBean name;
    private SDKMultiLangBean desc;
    private List<SDKMultiLangBean> sourceNames;
    private List<String> sourceValues;
    private String defaultValue;
    private boolean accNo;
    private String type;
    private SDKInputTypeEnum inputType;
}
