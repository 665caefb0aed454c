// Example: does the receipt platform's part (settings, context, Spring, transaction details) and runs one receipt
// task of the sample custom bank through the plug-in.
package kd.ebg.receipt.example;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.receipt.banks.cus.CusBankMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class CusPluginExample {
    private static final String LOGIN = "sample_login";
    private static final String ACC_NO = "6222020200001234";
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);
    private static final long TASK_ID = 1L;

    public static void main(String[] args) throws Exception {
        System.setProperty("ebg.receipt.root", System.getProperty("ebg.receipt.root", "target/receipts"));
        EBContext.setContext(new EBContext(SampleCustomBank.BANK_VERSION, LOGIN));
        new AnnotationConfigApplicationContext(DownloadListDetailService.class, SpringContextUtil.class);
        for (String serialNo : List.of("S001", "S002", "S003")) {
            FetchDataUtils.addDetail(SampleCustomBank.BANK_VERSION, LOGIN, new DetailInfoOnReceipt(ACC_NO, DATE, "CNY",
                    "6222020200005678", new BigDecimal("100.00"), "D", serialNo));
        }

        CusBankMetaDataImpl metaData = new CusBankMetaDataImpl();
        metaData.metaDataInit();
        metaData.baseConfigInit();
        System.out.println("bank: " + metaData.getBankName() + ", version " + metaData.getBankVersionID()
                + ", protocol " + metaData.getExchangeProtocol() + ", charset " + metaData.getCharSet()
                + ", timeout " + metaData.getTimeOut());
        metaData.getBankLoginReceiptBaseConfig().forEach(c -> System.out.println("receipt login field: " + c));
        System.out.println("today's receipts: " + metaData.isSupportTodayReceipt()
                + ", achieve way shown: " + metaData.showAchieveWay());
        System.out.println("detail-number rule: " + metaData.getDetailNoRule());
        System.out.println("services: " + metaData.getBizImplClasses());
        metaData.getPropertyConfig().getAllPropertyConfigItems().forEach(i -> System.out.println("property: " + i));

        BankAcnt.Proxy proxy = new BankAcnt.Proxy();
        proxy.setCurrency("CNY");
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(ACC_NO);
        acnt.setProxy(List.of(proxy));
        BankHeader header = new BankHeader();
        header.setBankVersionID(SampleCustomBank.BANK_VERSION);
        header.setBankLoginID(LOGIN);
        header.setAcnt(acnt);
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setHeader(header);
        request.setTaskId(TASK_ID);
        request.setAccNo(ACC_NO);
        request.setTransDate(DATE);

        request.setTaskStatus(TaskStatus.PROCESSING.getId());
        BankReceiptHandleResponseEB fetched = handle(metaData, request).doBiz(request);
        DownloadListDetailService downloadList = SpringContextUtil.getBean(DownloadListDetailService.class);
        for (DownloadListDetail detail : fetched.getData()) {
            detail.setRefId(TASK_ID);
            downloadList.save(detail);
            System.out.println("fetched: " + detail.getFileName() + " " + detail.getReceiptJson());
        }

        request.setTaskStatus(TaskStatus.DOWNLOADING.getId());
        handle(metaData, request).doBiz(request);
        String dir = SDKFetchDataUtil.getReceiptFileStoragePath(ACC_NO, DATE);
        for (DownloadListDetail detail : downloadList.selectByRefId(TASK_ID)) {
            System.out.println("downloaded: " + new File(dir, detail.getFileName()).getAbsolutePath());
        }
    }

    /** The bank's service whose match() takes the request. */
    private static IBankReceiptHandle handle(CusBankMetaDataImpl metaData, BankReceiptHandleRequest request)
            throws ReflectiveOperationException {
        for (Class<? extends IBankService> c : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(c)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) c.getDeclaredConstructor().newInstance();
                if (handle.match(request)) {
                    return handle;
                }
            }
        }
        throw new IllegalStateException("no service takes the task");
    }
}
