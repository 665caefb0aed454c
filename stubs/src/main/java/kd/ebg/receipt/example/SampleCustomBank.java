// Example: a sample custom bank written against the CUS SDK; the platform finds it on the class path.
package kd.ebg.receipt.example;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.ebg.cus.api.ISDKBankBusiness;
import kd.sdk.ebg.cus.api.ISDKBankReceiptMetaData;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKDownloadReceiptHandle;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKFetchReceiptHandle;
import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankConfigBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleRequest;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import kd.sdk.ebg.cus.enums.SDKCharSetEnum;
import kd.sdk.ebg.cus.enums.SDKInputTypeEnum;
import kd.sdk.ebg.cus.enums.SDKProtocolEnum;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;

public class SampleCustomBank implements ISDKBankReceiptMetaData, ISDKBankBusiness, ISDKFetchReceiptHandle,
        ISDKDownloadReceiptHandle {
    public static final String BANK_VERSION = "SAMPLE";

    @Override
    public String getBankVersionID() {
        return BANK_VERSION;
    }

    @Override
    public SDKBankBean getBankBean() {
        return new SDKBankBean(SDKProtocolEnum.HTTP, SDKCharSetEnum.UTF8, 5);
    }

    @Override
    public List<SDKBankLoginConfigBean> getBankLoginReceiptConfigBean() {
        return List.of(
                new SDKBankLoginConfigBean("receipt_user", text("回单用户"), text("Receipt user"), "", false, true, false, null),
                new SDKBankLoginConfigBean("receipt_key", text("回单密钥"), text("Receipt key"), null, false, false, true,
                        SDKInputTypeEnum.PASSWORD));
    }

    @Override
    public boolean isSupportTodayReceipt() {
        return true;
    }

    @Override
    public boolean showAchieveWay() {
        return true;
    }

    @Override
    public SDKDetailNoBean getDetailNoBean() {
        return new SDKDetailNoBean("acctNo", "oppAcctNo", "tradeDate", "amount", "dcFlag", "seqNo");
    }

    @Override
    public List<SDKBankConfigBean> getBankBusinessConfigBean() {
        return List.of(new SDKBankConfigBean("receipt_format", text("回单格式"), text("Receipt file format"),
                List.of(text("PDF"), text("TXT")), List.of("pdf", "txt"), "txt", true, "enum", SDKInputTypeEnum.SELECT));
    }

    /** One receipt a transaction detail of the account's first currency. */
    @Override
    public SDKBankReceiptHandleResponse doBiz(SDKBankReceiptHandleRequest request) {
        String currency = request.getHeader().getAcnt().getProxy().get(0).getCurrency();
        List<SDKReceiptDetail> receipts = new ArrayList<>();
        for (SDKDetailInfo detail : SDKFetchDataUtil.getTransDetail(request.getAccNo(), request.getTransDate(), currency)) {
            SDKReceiptDetail receipt = new SDKReceiptDetail();
            receipt.setFileName(detail.getSerialNo() + ".txt");
            receipt.setFileLink("/receipts/" + detail.getSerialNo());
            receipt.setReceiptJson("{\"serialNo\":\"" + detail.getSerialNo() + "\",\"amount\":" + detail.getAmount() + "}");
            receipts.add(receipt);
        }
        SDKBankReceiptHandleResponse response = new SDKBankReceiptHandleResponse();
        response.setResult(receipts);
        return response;
    }

    @Override
    public boolean isBreak() {
        return false;
    }

    /** Writes each receipt file into the storage path. */
    @Override
    public SDKBankReceiptHandleResponse doBiz(SDKBankReceiptHandleRequest request, List<SDKReceiptDetail> details) {
        String dir = SDKFetchDataUtil.getReceiptFileStoragePath(request.getAccNo(), request.getTransDate());
        for (SDKReceiptDetail detail : details) {
            try {
                Files.writeString(Paths.get(dir, detail.getFileName()), "receipt " + detail.getFileLink());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        SDKBankReceiptHandleResponse response = new SDKBankReceiptHandleResponse();
        response.setResult(details);
        return response;
    }

    private static SDKMultiLangBean text(String description) {
        return new SDKMultiLangBean(description, "SampleCustomBank_" + description, "ebg-receipt-banks-sample");
    }
}
