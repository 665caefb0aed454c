/*
 * Serves the SDK's receipt data callbacks from the receipt framework: the receipt storage path,
 * download-list details, file download and transaction details. Every method reads the bank
 * version or bank login from EBContext.getContext() and uses it directly, so a context must be set
 * for the calling thread. Downloads go either through the bank-login receipt API or over SFTP,
 * depending on the achieve way in the login's FTP properties.
 */
package kd.ebg.receipt.banks.cus.other;

import com.jcraft.jsch.ChannelSftp;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cus.service.util.CusBeanUtils;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.sdk.ebg.cus.api.ISDKFetchReceiptData;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;

public class FetchDataImpl implements ISDKFetchReceiptData {
    /**
     * 获取当前回单的存储路径
     */
    @Override
    public String getReceiptFileStoragePath(String accNo, LocalDate transDate) {
        String bankVersion = EBContext.getContext().getBankVersionID();
        // The date is formatted by LocalDateUtil before the backup path is built from bank
        // version, account and date.
        String transDateStr = LocalDateUtil.formatDate(transDate);
        return FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersion, accNo, transDateStr);
    }

    /**
     * 根据下载列表id获取回单详细信息用于回单识别
     */
    @Override
    public List<SDKReceiptDetail> getReceiptDetailById(long taskId) {
        List<SDKReceiptDetail> sdkReceiptDetails = new ArrayList<>(1);
        DownloadListDetailService downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        // Download-list details are those whose reference ID equals the task ID; only the file
        // link and file name are copied into each SDK bean.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            SDKReceiptDetail sdkReceiptDetail = new SDKReceiptDetail();
            sdkReceiptDetail.setFileLink(downloadListDetail.getFileLink());
            sdkReceiptDetail.setFileName(downloadListDetail.getFileName());
            sdkReceiptDetails.add(sdkReceiptDetail);
        }
        return sdkReceiptDetails;
    }


    /**
     * 根据路径下载文件
     */
    @Override
    public boolean downloadFileByPathAndName(String parentPath, String fileName, String savePath) {
        String bankLogin = EBContext.getContext().getBankLoginID();
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLogin);
        // Objects.equals tolerates a null achieve way, so null or any value other than
        // "bank_login" takes the SFTP branch.
        if (Objects.equals(bankFtpProperties.getReceiptAchieveWay(), "bank_login")) {
            BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil("", null);
            return bankReceiptApiUtil.downloadReceiptFileWithPath(parentPath, fileName, savePath);
        } else {
            // The channel starts as null so the finally block can run even if getSftp throws, in
            // which case close receives null.
            ChannelSftp sftp = null;
            try {
                sftp = SFTPUtils.getInstance().getSftp();
                return SFTPUtils.getInstance().downloadSingleFile(parentPath, fileName, savePath, sftp);
            } catch (Throwable e) {
                throw new ReceiptException(e);
            } finally { // 关闭与服务器连接
                // The finally block runs after the download result has been computed, so the
                // channel is closed on success and on failure.
                SFTPUtils.getInstance().close(sftp);
            }
        }
    }

    /**
     * 根据银行账户和日期获取银行交易明细
     */
    @Override
    public List<SDKDetailInfo> getTransDetail(String accNo, LocalDate transDate, String bankCurrency) {
        String bankVersion = EBContext.getContext().getBankVersionID();
        String bankLogin = EBContext.getContext().getBankLoginID();
        // Details are queried by bank version, login, account, date and currency.
        List<DetailInfoOnReceipt> detailInfoOnReceipts = FetchDataUtils.queryDetailFromReceipt(bankVersion, bankLogin, accNo, transDate, bankCurrency);
        List<SDKDetailInfo> detailInfos = new ArrayList<>(1);
        for (DetailInfoOnReceipt detailInfoOnReceipt : detailInfoOnReceipts) {
            SDKDetailInfo sdkDetailInfo = new SDKDetailInfo();
            // One fresh SDK bean is filled per framework record, so the output keeps the query's
            // order and size.
            CusBeanUtils.copyProperties(detailInfoOnReceipt, sdkDetailInfo);
            detailInfos.add(sdkDetailInfo);
        }
        return detailInfos;
    }
}
