/*
 * Handles receipt tasks in downloading status by delegating to the SDK download handler registered
 * for the context's bank version. It then checks the returned file list before converting it into
 * a platform response. Handlers are found by reflection and kept in a static map keyed by the bank
 * version each one reports, shared by every instance. Each returned file not yet uploaded must
 * already exist in the storage path for the request's account and date, and no file name may
 * appear twice. Any failure is rethrown as a ReceiptException.
 */
package kd.ebg.receipt.banks.cus.service.receipt.download;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.banks.cus.service.receipt.CommonReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.ReflectUtil;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKDownloadReceiptHandle;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;

public class ReceiptDownloadImpl extends CommonReceiptImpl implements IBankReceiptHandle {
    static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptDownloadImpl.class);
    /**
     * Shared across instances, and read and filled only inside the synchronized static
     * getImplFromCache.
     */
    private static Map<String, ISDKDownloadReceiptHandle> cacheMap = Maps.newHashMapWithExpectedSize(1);

    private ISDKDownloadReceiptHandle getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        return getImplFromCache(bankVersionID);
    }

    /**
     * On a miss it rescans every subtype and puts each instance under the version it reports, so
     * when two classes report the same version the one put last wins. Classes that fail to
     * instantiate are logged and skipped. If no handler reports the requested version, null is
     * returned, and the scan runs again on the next call for that version.
     */
    private static synchronized ISDKDownloadReceiptHandle getImplFromCache(String bankVersionID) {
        if (!cacheMap.containsKey(bankVersionID)) {
            // Instantiate every download handler implementation and index it by bank version
            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKDownloadReceiptHandle.class);
            if (clzImplSet != null) {
                // Class.newInstance needs an accessible no-argument constructor on each
                // implementation.
                for (Class c : clzImplSet) {
                    try {
                        ISDKDownloadReceiptHandle instance =
                                (ISDKDownloadReceiptHandle) c.newInstance();
                        cacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable e) {
                        logger.error("定制化开发银行加载回单业务Download实现类异常", e);
                    }
                }
            }
        }
        return cacheMap.get(bankVersionID);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status.intValue() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        ISDKDownloadReceiptHandle isdkDownloadReceiptHandle = getImplFromCache();
        try {
            // The receipt details already stored for this task are passed to the handler together
            // with the converted request.
            List<SDKReceiptDetail> sdkReceiptDetails =
                    SDKFetchDataUtil.getReceiptDetailById(request.getTaskId());
            SDKBankReceiptHandleResponse
                    receiptHandleResponse =
                    isdkDownloadReceiptHandle.doBiz(transFormat(request), sdkReceiptDetails);
            List<SDKReceiptDetail> result = receiptHandleResponse.getResult();
            DownloadListDetailService downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
            List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(request.getTaskId());
            // Collects the names of files already uploaded successfully for this task, and these
            // files skip the on-disk existence check below.
            Set<String> existReceiptSet = Sets.newHashSetWithExpectedSize(1);
            for (DownloadListDetail downloadListDetail : downloadListDetails) {
                if (downloadListDetail.getUploadFlag().intValue() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                    existReceiptSet.add(downloadListDetail.getFileName());
                }
            }
            Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
            // The directory is derived from the account number and transaction date. A new file
            // must be placed here before the handler returns it.
            String bakPath = SDKFetchDataUtil.getReceiptFileStoragePath(request.getAccNo(), request.getTransDate());
            for (SDKReceiptDetail sdkReceiptDetail : result) {
                String fileName = sdkReceiptDetail.getFileName();
                // For example, if the result holds a.pdf and b.pdf and a.pdf was already uploaded,
                // only b.pdf is looked up on disk.
                if (!existReceiptSet.contains(sdkReceiptDetail.getFileName())) {
                    File receipt = FileCommonUtils.getFileByPath(bakPath, sdkReceiptDetail.getFileName());
                    if (!receipt.exists()) {
                        throw new ReceiptException(ResManager.loadKDString("请将回单文件放在固定目录下，固定目录获取方式通过SDKFetchReceiptDataUtil.getReceiptFileStoragePath方法获取。",
                                "ReceiptDownloadImpl_0", "ebg-receipt-banks-cus"));
                    }
                }
                // The duplicate check covers every returned name, including uploaded ones. The
                // second occurrence of a name throws, and only key presence in countMap matters.
                if (countMap.containsKey(fileName)) {
                    throw new ReceiptException(String.format(ResManager.loadKDString("回单文件名[%s]重复,请调整回单文件名组成规则，保证唯一。",
                            "ReceiptDownloadImpl_1", "ebg-receipt-banks-cus"), fileName));
                } else {
                    countMap.put(fileName, 0);
                }
            }
            return transFormat(receiptHandleResponse, request.getHeader());
        } catch (Throwable e) {
            throw new ReceiptException(e);
        }
    }
}
