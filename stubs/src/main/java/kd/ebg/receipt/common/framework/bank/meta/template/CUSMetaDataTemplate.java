// Stand-in for the receipt platform's bank metadata template.
package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class CUSMetaDataTemplate {
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
    private String exchangeProtocol;
    private String charSet;
    private int timeOut;

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public abstract List<BankLoginConfig> getBankLoginReceiptBaseConfig();

    public abstract boolean isSupportTodayReceipt();

    public abstract boolean showAchieveWay();

    public abstract List<Class<? extends IBankService>> getBizImplClasses();

    public abstract BankPropertyConfig getPropertyConfig();

    public abstract Map<String, Map<String, String>> getDetailNoRule();
}
