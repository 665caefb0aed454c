// Stand-in for the CUS SDK's receipt query service, implemented by a custom bank.
package kd.sdk.ebg.cus.api.biz;

import java.util.Map;

import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptRequest;

public interface ISDKReceiptApiService {
    boolean isSupportPage();

    int getFirstPage();

    String pack(SDKBankReceiptRequest request);

    String parse(SDKBankReceiptRequest request, String bankResponseStr);

    /** True: the service itself sends (sendAndReceive); false: the bank front does. */
    boolean isBankSDK();

    String sendAndReceive(String bankRequestStr);

    String getHttpUri();

    Map<String, String> getHttpHeader();
}
