/*
 * Converts receipt-handling requests and responses between the platform's beans and the SDK beans,
 * so that custom-bank handlers can work on SDK types. A subclass calls transFormat on its
 * BankReceiptHandleRequest before handing it to an SDK handler. It then calls the two-argument
 * transFormat on the handler's SDKBankReceiptHandleResponse to get a platform response back. It
 * can also look up SDK metadata for the bank version held in the current EBContext.
 */
package kd.ebg.receipt.banks.cus.service.receipt;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.receipt.banks.cus.service.util.CusBeanUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.common.cache.CUSMetaDataCache;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.sdk.ebg.cus.api.ISDKBankReceiptMetaData;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleRequest;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;

public class CommonReceiptImpl extends AbstractBankReceiptHandleImpl {

    /**
     * The header is converted on its own by transFormatHeader and set on the request, then every
     * other matching property is copied across by CusBeanUtils.copyProperties.
     */
    protected SDKBankReceiptHandleRequest transFormat(BankReceiptHandleRequest bankReceiptRequest) {
        SDKBankReceiptHandleRequest request = new SDKBankReceiptHandleRequest();
        SDKBankHeader sdkBankHeader = CusBeanUtils.transFormatHeader(bankReceiptRequest.getHeader());
        request.setHeader(sdkBankHeader);
        CusBeanUtils.copyProperties(bankReceiptRequest, request);
        return request;
    }

    /**
     * Uses the bank version ID from the current EBContext as the key into CUSMetaDataCache, and
     * returns null when no context is available.
     */
    private ISDKBankReceiptMetaData getBankSDKMetaData() {
        EBContext ebContext = EBContext.getContext();
        if (ebContext != null) {
            String bankVersionID = ebContext.getBankVersionID();
            return CUSMetaDataCache.getInstance()
                    .getCUSMetaDataImpl(bankVersionID);
        }
        return null;
    }

    /**
     * The response keeps the header passed in by the caller rather than one from the SDK response,
     * and the extData passes through unchanged. Each SDK detail becomes one DownloadListDetail in
     * the same order.
     */
    protected BankReceiptHandleResponseEB transFormat(SDKBankReceiptHandleResponse sdkBankReceiptHandleResponse, BankHeader header) {
        BankReceiptHandleResponseEB response = new BankReceiptHandleResponseEB();
        response.setHeader(header);
        response.setExtData(sdkBankReceiptHandleResponse.getExtData());
        List<SDKReceiptDetail> result = sdkBankReceiptHandleResponse.getResult();
        // A capacity of 1 is only a sizing hint, and the list grows to however many details the
        // SDK returns.
        List<DownloadListDetail> downloadListDetails = new ArrayList<DownloadListDetail>(1);
        for (SDKReceiptDetail sdkReceiptDetail : result) {
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            CusBeanUtils.copyProperties(sdkReceiptDetail, downloadListDetail);
            String receiptJson = sdkReceiptDetail.getReceiptJson();
            // The receipt JSON is set explicitly only when it is non-empty, so a null or empty
            // value leaves whatever copyProperties already put in the field.
            if (EBGStringUtils.isNotEmpty(receiptJson))
                downloadListDetail.setReceiptJson(receiptJson);
            downloadListDetails.add(downloadListDetail);
        }
        response.setData(downloadListDetails);
        return response;
    }

    /**
     * All three descriptive getters here return empty strings.
     */
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
