/*
 * Tests the fetch and download task handles. Each matches only its own task status, copies the
 * platform request into an SDK request, hands it to the custom-bank handle for the context's bank
 * version, and turns the SDK answer into list rows. TestBank is that handle for version TEST; its
 * instances are created outside the test, so what it receives is kept in static fields. The
 * download handle also checks each task's saved list rows against the files in the storage path.
 * One test checks that two threads looking up handles do not create them at the same time.
 */
package kd.ebg.receipt.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.cus.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.cus.service.receipt.fetch.ReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.ebg.receipt.example.SampleCustomBank;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKDownloadReceiptHandle;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKFetchReceiptHandle;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcntProxy;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleRequest;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKReceiptDetail;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ReceiptTaskTest {
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);

    @TempDir
    static Path root;

    /** A custom bank that answers with the receipts set here and keeps what it was handed. */
    public static class TestBank implements ISDKFetchReceiptHandle, ISDKDownloadReceiptHandle {
        /**
         * The static fields are shared by every test and instance, so each test sets result before
         * it runs a handle.
         */
        static List<SDKReceiptDetail> result = new ArrayList<>();
        static SDKBankReceiptHandleRequest received;
        static List<SDKReceiptDetail> handedDetails;
        /**
         * Set only by the two-thread test and null otherwise, so other constructions do not wait.
         */
        static CyclicBarrier scans;
        static volatile boolean scansOverlapped;

        /**
         * If two constructions on different threads meet at the barrier, both pass and set the
         * flag. If only one arrives within a second, await throws TimeoutException, so the
         * constructor fails and the flag stays false.
         */
        public TestBank() throws Exception {
            if (scans != null) {
                scans.await(1, TimeUnit.SECONDS);
                scansOverlapped = true;
            }
        }

        @Override
        public String getBankVersionID() {
            // Must equal the context's version TEST for the handles to pick this class.
            return "TEST";
        }

        @Override
        public SDKBankReceiptHandleResponse doBiz(SDKBankReceiptHandleRequest request) {
            received = request;
            SDKBankReceiptHandleResponse response = new SDKBankReceiptHandleResponse();
            response.setResult(result);
            response.setExtData("ext");
            return response;
        }

        @Override
        public boolean isBreak() {
            // With version TEST, fetch.isBreak is expected to return this true.
            return true;
        }

        @Override
        public SDKBankReceiptHandleResponse doBiz(SDKBankReceiptHandleRequest request, List<SDKReceiptDetail> details) {
            // Records the details the download handle passes in, then answers like the fetch call.
            handedDetails = details;
            return doBiz(request);
        }
    }

    @BeforeAll
    static void host() {
        System.setProperty("ebg.receipt.root", root.toString());
        new AnnotationConfigApplicationContext(DownloadListDetailService.class, SpringContextUtil.class);
    }

    @BeforeEach
    void context() {
        // Each test starts with version TEST and login "login"; some tests replace it later.
        EBContext.setContext(new EBContext("TEST", "login"));
    }

    /**
     * The account has one proxy, whose lower-case inquiryaccount and payaccount fields are
     * expected to reach the SDK as inquiry account and pay account.
     */
    private static BankReceiptHandleRequest request(long taskId, Integer status) {
        BankAcnt.Proxy proxy = new BankAcnt.Proxy();
        proxy.setCurrency("USD");
        proxy.setInquiryaccount("inquiry");
        proxy.setPayaccount("pay");
        proxy.setSwiftCode("SWIFTCN");
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("ACC1");
        acnt.setProxy(List.of(proxy));
        BankHeader header = new BankHeader();
        header.setBankLoginID("login");
        header.setAcnt(acnt);
        BankReceiptHandleRequest request = new BankReceiptHandleRequest();
        request.setHeader(header);
        request.setTaskId(taskId);
        request.setTaskStatus(status);
        request.setAccNo("ACC1");
        request.setTransDate(DATE);
        return request;
    }

    private static SDKReceiptDetail receipt(String fileName) {
        SDKReceiptDetail receipt = new SDKReceiptDetail();
        receipt.setFileName(fileName);
        receipt.setFileLink("/link/" + fileName);
        receipt.setReceiptJson("{\"file\":\"" + fileName + "\"}");
        return receipt;
    }

    /**
     * Saves a list row for the task with the ID of the given upload status.
     */
    private static void listRow(long taskId, String fileName, UploadStatusEnum uploadFlag) {
        DownloadListDetail row = new DownloadListDetail();
        row.setRefId(taskId);
        row.setFileName(fileName);
        row.setUploadFlag(uploadFlag.getId());
        SpringContextUtil.getBean(DownloadListDetailService.class).save(row);
    }

    @Test
    void eachHandleMatchesItsOwnStatusOnly() {
        ReceiptFetchImpl fetch = new ReceiptFetchImpl();
        ReceiptDownloadImpl download = new ReceiptDownloadImpl();
        // For null, PROCESSING and DOWNLOADING, fetch matches only PROCESSING and download only
        // DOWNLOADING; Integer.valueOf(...).equals gives false for a null status.
        for (Integer status : new Integer[] {null, TaskStatus.PROCESSING.getId(), TaskStatus.DOWNLOADING.getId()}) {
            assertEquals(Integer.valueOf(TaskStatus.PROCESSING.getId()).equals(status), fetch.match(request(1, status)));
            assertEquals(Integer.valueOf(TaskStatus.DOWNLOADING.getId()).equals(status), download.match(request(1, status)));
        }
        // A null request must give false, not throw.
        assertFalse(fetch.match(null));
        assertFalse(download.match(null));
    }

    @Test
    void fetchGoesToTheHandleOfTheContextBankVersion() {
        TestBank.result = List.of(receipt("a.pdf"));
        BankReceiptHandleRequest request = request(7, TaskStatus.PROCESSING.getId());
        ReceiptFetchImpl fetch = new ReceiptFetchImpl();
        BankReceiptHandleResponseEB response = fetch.doBiz(request);

        SDKBankHeader header = TestBank.received.getHeader();
        SDKBankAcntProxy proxy = header.getAcnt().getProxy().get(0);
        // Checks that the login, account and all four proxy fields were copied into the SDK
        // header.
        assertEquals(List.of("login", "ACC1", "USD", "inquiry", "pay", "SWIFTCN"), List.of(header.getBankLoginID(),
                header.getAcnt().getAccNo(), proxy.getCurrency(), proxy.getInquiryAccount(), proxy.getPayAccount(), proxy.getSwiftCode()));
        assertEquals(List.of(7L, "ACC1", DATE), List.of(TestBank.received.getTaskId(), TestBank.received.getAccNo(), TestBank.received.getTransDate()));
        // The response carries the very same header object as the request, not a copy.
        assertSame(request.getHeader(), response.getHeader());
        assertEquals("ext", response.getExtData());
        DownloadListDetail row = response.getData().get(0);
        // Each SDK receipt is expected to become a list row with the same file name, link and
        // JSON.
        assertEquals(List.of("a.pdf", "/link/a.pdf", "{\"file\":\"a.pdf\"}"), List.of(row.getFileName(), row.getFileLink(), row.getReceiptJson()));
        assertTrue(fetch.isBreak());
        // Under the sample bank's version, isBreak is expected to return false, so it comes from
        // that bank's handle.
        EBContext.setContext(new EBContext(SampleCustomBank.BANK_VERSION, "login"));
        assertFalse(fetch.isBreak());
    }

    @Test
    void fetchInstancesOnTwoThreadsScanForTheSharedCacheOneAtATime() {
        // A barrier of two lets TestBank detect two constructions running at the same time.
        TestBank.scans = new CyclicBarrier(2);
        Runnable miss = () -> {
            // The context is per thread, so each pool thread sets its own; version NONE has no
            // handle, so isBreak is expected to throw NullPointerException.
            EBContext.setContext(new EBContext("NONE", "login"));
            assertThrows(NullPointerException.class, new ReceiptFetchImpl()::isBreak);
        };
        try {
            // join rethrows, wrapped in a CompletionException, any assertion failure from either
            // thread.
            CompletableFuture.allOf(CompletableFuture.runAsync(miss), CompletableFuture.runAsync(miss)).join();
        } finally {
            // Cleared in finally so that TestBank constructions in later tests never wait on the
            // barrier.
            TestBank.scans = null;
        }
        // False means the two constructions never met at the barrier, so the two lookups did not
        // overlap.
        assertFalse(TestBank.scansOverlapped);
    }

    @Test
    void downloadPassesWhenEveryFileNotUploadedIsStored() throws IOException {
        // Task 11 has one uploaded file and one that is not uploaded; only the latter is written
        // into the storage path.
        listRow(11, "uploaded.pdf", UploadStatusEnum.UPLOAD_SUCCESS);
        listRow(11, "stored.pdf", UploadStatusEnum.NOT_UPLOAD);
        Files.writeString(Paths.get(SDKFetchDataUtil.getReceiptFileStoragePath("ACC1", DATE), "stored.pdf"), "receipt");
        TestBank.result = List.of(receipt("uploaded.pdf"), receipt("stored.pdf"));
        BankReceiptHandleResponseEB response = new ReceiptDownloadImpl().doBiz(request(11, TaskStatus.DOWNLOADING.getId()));
        // Both receipts are handed to the bank in their original order, including the one already
        // uploaded.
        assertEquals(List.of("uploaded.pdf", "stored.pdf"),
                TestBank.handedDetails.stream().map(SDKReceiptDetail::getFileName).collect(Collectors.toList()));
        assertEquals(2, response.getData().size());
    }

    @Test
    void downloadFailsOnAMissingFileOrARepeatedName() throws IOException {
        // Task 12's not-uploaded file is never written, so it is missing from storage.
        listRow(12, "missing.pdf", UploadStatusEnum.NOT_UPLOAD);
        listRow(12, "twice.pdf", UploadStatusEnum.UPLOAD_SUCCESS);
        ReceiptDownloadImpl download = new ReceiptDownloadImpl();
        TestBank.result = List.of(receipt("missing.pdf"));
        // Fails because a file that is not uploaded is absent from the storage path.
        assertThrows(ReceiptException.class, () -> download.doBiz(request(12, TaskStatus.DOWNLOADING.getId())));
        // The same name twice fails even though that file is marked uploaded.
        TestBank.result = List.of(receipt("twice.pdf"), receipt("twice.pdf"));
        assertThrows(ReceiptException.class, () -> download.doBiz(request(12, TaskStatus.DOWNLOADING.getId())));
    }
}
