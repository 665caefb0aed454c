// Stand-in for the platform's bank login field.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankLoginConfig {
    private String id;
    private MultiLangEnumBridge mlName;
    private MultiLangEnumBridge mlDesc;
    private String defaultValue;
    private boolean readonly;
    private boolean nullable;
    private boolean password;
    private String inputType;
}
