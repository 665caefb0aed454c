// Stand-in for the CUS SDK's receipt download contract, implemented by a custom bank.
package kd.sdk.ebg.cus.api.biz.receipt;

import java.util.List;

import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleRequest;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;

public interface ISDKDownloadReceiptHandle {
    String getBankVersionID();

    SDKBankReceiptHandleResponse doBiz(SDKBankReceiptHandleRequest request, List<SDKReceiptDetail> details);
}
