// Stand-in for the CUS SDK's receipt fetch contract, implemented by a custom bank.
package kd.sdk.ebg.cus.api.biz.receipt;

import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleRequest;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;

public interface ISDKFetchReceiptHandle {
    String getBankVersionID();

    SDKBankReceiptHandleResponse doBiz(SDKBankReceiptHandleRequest request);

    boolean isBreak();
}
