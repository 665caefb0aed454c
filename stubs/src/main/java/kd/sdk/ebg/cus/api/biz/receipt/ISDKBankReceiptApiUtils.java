// Stand-in for the CUS SDK's receipt query contract, implemented by the plug-in.
package kd.sdk.ebg.cus.api.biz.receipt;

import java.util.List;

import kd.sdk.ebg.cus.api.biz.ISDKReceiptApiService;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptRequest;
import kd.sdk.ebg.trd.exception.SDKException;

public interface ISDKBankReceiptApiUtils {
    List<String> doBankFrontApiRequestWithPage(ISDKReceiptApiService service, SDKBankReceiptRequest request)
            throws SDKException;

    String doBankFrontApiRequest(ISDKReceiptApiService service, SDKBankReceiptRequest request);
}
