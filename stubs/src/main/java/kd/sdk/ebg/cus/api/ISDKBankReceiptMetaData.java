// Stand-in for the CUS SDK's receipt metadata contract, implemented by a custom bank.
package kd.sdk.ebg.cus.api;

import java.util.List;

import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;

public interface ISDKBankReceiptMetaData {
    String getBankVersionID();

    SDKBankBean getBankBean();

    List<SDKBankLoginConfigBean> getBankLoginReceiptConfigBean();

    boolean isSupportTodayReceipt();

    boolean showAchieveWay();

    SDKDetailNoBean getDetailNoBean();
}
