// Stand-in for the platform's bank login field builder.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    /** A login field with the given values and the default input type "text". */
    public static BankLoginConfig getMlBankLoginConfig(String id, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean readonly, boolean nullable, boolean password) {
        return new BankLoginConfig(id, name, desc, defaultValue, readonly, nullable, password, "text");
    }
}
