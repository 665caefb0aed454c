// Stand-in for the receipt platform's property item.
package kd.ebg.receipt.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private boolean accNo;
    private String type;
    private String inputType;
}
