/*
 * Adapts an ISDKReceiptApiService to the platform's receipt request pipeline. Platform requests
 * are turned into SDK requests before the service packs or parses them. When the service reports
 * isBankSDK, doBiz runs the pack, sendAndReceive and parse steps itself. Otherwise it defers to
 * the inherited doBiz. configFactory applies the service's URI and HTTP headers to the connection
 * factory.
 */
package kd.ebg.receipt.banks.cus.service.receipt.api;

import java.util.Map;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.cus.service.util.CusBeanUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.sdk.ebg.cus.api.biz.ISDKReceiptApiService;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptRequest;

public class ReceiptApiImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    /**
     * Set once at construction, and used by pack, parse, doBiz and configFactory.
     */
    private ISDKReceiptApiService isdkReceiptApiService;

    public ReceiptApiImpl(ISDKReceiptApiService isdkReceiptApiService) {
        this.isdkReceiptApiService = isdkReceiptApiService;
    }

    /**
     * All three descriptive getters here return null.
     */
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    /**
     * Does the same header-then-properties conversion as CommonReceiptImpl, but for the
     * front-proxy receipt request.
     */
    public SDKBankReceiptRequest transFormat(BankReceiptRequest bankReceiptRequest) {
        SDKBankReceiptRequest request = new SDKBankReceiptRequest();
        SDKBankHeader sdkBankHeader = CusBeanUtils.transFormatHeader(bankReceiptRequest.getHeader());
        request.setHeader(sdkBankHeader);
        CusBeanUtils.copyProperties(bankReceiptRequest, request);
        return request;
    }

    /**
     * Goes the other way, from an SDK request to a platform request: the SDK header is converted
     * by transFormatSDKHeader and the remaining properties are copied by name.
     */
    public BankReceiptRequest transFormatSDKBankReceiptRequest(SDKBankReceiptRequest sdkBankReceiptRequest) {
        BankReceiptRequest request = new BankReceiptRequest();
        BankHeader bankHeader = CusBeanUtils.transFormatSDKHeader(sdkBankReceiptRequest.getHeader());
        request.setHeader(bankHeader);
        CusBeanUtils.copyProperties(sdkBankReceiptRequest, request);
        return request;
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        return this.isdkReceiptApiService.pack(transFormat(bankReceiptRequest));
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String bankResponseStr) {
        // The request is converted again here, separately from pack. The service's parse result is
        // always wrapped as a success response, and any exception from the service propagates to
        // the caller.
        SDKBankReceiptRequest sdkBankReceiptRequest = transFormat(bankReceiptRequest);
        return BankReceiptResponseEB.success(this.isdkReceiptApiService.parse(sdkBankReceiptRequest, bankResponseStr));
    }

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        // On this path the SDK service handles its own transport through sendAndReceive, and the
        // packed string is passed to it unchanged.
        if (this.isdkReceiptApiService.isBankSDK()) {
            String bankRequestStr = pack(request);
            String bankResponseStr = this.isdkReceiptApiService.sendAndReceive(bankRequestStr);
            return parse(request, bankResponseStr);
        }
        return super.doBiz(request);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        String uri = this.isdkReceiptApiService.getHttpUri();
        // A null or empty URI leaves the factory's existing URI in place.
        if (StringUtils.isNotEmpty(uri)) {
            factory.setUri(uri);
        }
        Map<String, String> httpHeaderMap = this.isdkReceiptApiService.getHttpHeader();
        // A null header map adds nothing. Otherwise each entry is set on the factory in turn.
        if (httpHeaderMap != null) {
            for (Map.Entry<String, String> entry : httpHeaderMap.entrySet()) {
                factory.setHttpHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
