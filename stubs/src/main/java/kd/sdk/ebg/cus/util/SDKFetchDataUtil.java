// Stand-in for the CUS SDK's data helper: paging state, and calls handed on to the ISDKFetchReceiptData that
// the plug-in registers (java.util.ServiceLoader).
package kd.sdk.ebg.cus.util;

import java.time.LocalDate;
import java.util.List;
import java.util.ServiceLoader;

import kd.sdk.ebg.cus.api.ISDKFetchReceiptData;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;

public class SDKFetchDataUtil {
    private static int currentPage;
    private static boolean lastPage;

    private static ISDKFetchReceiptData fetchData() {
        return ServiceLoader.load(ISDKFetchReceiptData.class).findFirst().orElseThrow();
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    public static void setLastPage(boolean last) {
        lastPage = last;
    }

    public static boolean isLastPage() {
        return lastPage;
    }

    public static String getReceiptFileStoragePath(String accNo, LocalDate transDate) {
        return fetchData().getReceiptFileStoragePath(accNo, transDate);
    }

    public static List<SDKReceiptDetail> getReceiptDetailById(long taskId) {
        return fetchData().getReceiptDetailById(taskId);
    }

    public static boolean downloadFileByPathAndName(String parentPath, String fileName, String savePath) {
        return fetchData().downloadFileByPathAndName(parentPath, fileName, savePath);
    }

    public static List<SDKDetailInfo> getTransDetail(String accNo, LocalDate transDate, String bankCurrency) {
        return fetchData().getTransDetail(accNo, transDate, bankCurrency);
    }
}
