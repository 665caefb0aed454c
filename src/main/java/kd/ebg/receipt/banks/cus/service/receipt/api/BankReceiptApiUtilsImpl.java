/*
 * Runs bank front-end requests for an SDK receipt API service and collects each raw response
 * string in a list. Each single request goes through a fresh ReceiptApiImpl built around the
 * service. Paging is coordinated through shared state in SDKFetchDataUtil: the starting page is
 * set there, and the service's last-page flag there decides when the loop stops.
 */
package kd.ebg.receipt.banks.cus.service.receipt.api;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.sdk.ebg.cus.api.biz.ISDKReceiptApiService;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKBankReceiptApiUtils;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptRequest;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;
import kd.sdk.ebg.trd.exception.SDKException;

public class BankReceiptApiUtilsImpl implements ISDKBankReceiptApiUtils {

    @Override
    public List<String> doBankFrontApiRequestWithPage(ISDKReceiptApiService isdkReceiptApiService, SDKBankReceiptRequest sdkBankReceiptRequest) throws SDKException {
        List<String> responseList = new ArrayList<String>(1);
        // When paging is supported, one request is sent per page and every response string is
        // appended in order.
        if (isdkReceiptApiService.isSupportPage()) {
            SDKFetchDataUtil.setCurrentPage(isdkReceiptApiService.getFirstPage());
            boolean lastPage = false;
            // The flag is preset to true, so a service that never clears it stops after exactly
            // one request. For example, a service that sets it false on pages one and two and true
            // on page three yields three strings.
            SDKFetchDataUtil.setLastPage(true);
            while (!lastPage) {
                String data = doBankFrontApiRequest(isdkReceiptApiService, sdkBankReceiptRequest);
                responseList.add(data);
                // Paging support is checked again on each pass, so if it turns false the loop ends
                // after the current page.
                if (isdkReceiptApiService.isSupportPage()) {
                    lastPage = SDKFetchDataUtil.isLastPage();
                } else {
                    lastPage = true;
                }
            }
            return responseList;
        } else {
            // Without paging, exactly one request is made and the list holds one string.
            String data = doBankFrontApiRequest(isdkReceiptApiService, sdkBankReceiptRequest);
            responseList.add(data);
            return responseList;
        }
    }

    @Override
    public String doBankFrontApiRequest(ISDKReceiptApiService isdkReceiptApiService, SDKBankReceiptRequest sdkBankReceiptRequest) {
        ReceiptApiImpl receiptApi = new ReceiptApiImpl(isdkReceiptApiService);
        BankReceiptRequest bankReceiptRequest = receiptApi.transFormatSDKBankReceiptRequest(sdkBankReceiptRequest);
        BankReceiptResponseEB response = receiptApi.doBiz(bankReceiptRequest);
        return (String) response.getData();
    }
}
