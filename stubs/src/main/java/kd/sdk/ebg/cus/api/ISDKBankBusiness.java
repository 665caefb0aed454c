// Stand-in for the CUS SDK's business contract, implemented by a custom bank.
package kd.sdk.ebg.cus.api;

import java.util.List;

import kd.sdk.ebg.cus.bean.SDKBankConfigBean;

public interface ISDKBankBusiness {
    String getBankVersionID();

    List<SDKBankConfigBean> getBankBusinessConfigBean();
}
