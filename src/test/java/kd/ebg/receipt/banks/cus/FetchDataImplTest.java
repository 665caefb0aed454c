/*
 * Tests SDKFetchDataUtil's links into the platform: a storage path under the receipt root, list
 * rows looked up by task ID through a Spring bean, transaction details filtered by the context's
 * bank version and login, and file download over SFTP or from the bank front, chosen by the
 * login's achieve way. System properties, the per-thread EBContext, logins registered in
 * EBConfigBuilder, and a Spring context started once per class are shared by all tests. Each test
 * calls login before any call that needs a context or properties.
 */
package kd.ebg.receipt.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;
import kd.sdk.ebg.cus.bean.biz.detail.SDKDetailInfo;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class FetchDataImplTest {
    /**
     * Formats as 20261201 in storage paths.
     */
    private static final LocalDate DATE = LocalDate.of(2026, 12, 1);

    /**
     * A static TempDir is created once for the class, before the BeforeAll method runs.
     */
    @TempDir
    static Path root;

    @BeforeAll
    static void host() {
        // The storage path is expected to be built under this receipt root.
        System.setProperty("ebg.receipt.root", root.toString());
        // Registers the list-detail service and SpringContextUtil so that getBean works; the
        // context stays open for the whole class.
        new AnnotationConfigApplicationContext(DownloadListDetailService.class, SpringContextUtil.class);
    }

    /**
     * Sets the context to version TEST with the given login and registers that login's connection
     * properties; host, port and credentials matter only for the SFTP path.
     */
    private static void login(String bankLogin, String achieveWay, int port) {
        EBContext.setContext(new EBContext("TEST", bankLogin));
        BankFtpProperties properties = new BankFtpProperties();
        properties.setReceiptAchieveWay(achieveWay);
        properties.setHost("127.0.0.1");
        properties.setPort(port);
        properties.setUserName("bank");
        properties.setPassword("secret");
        EBConfigBuilder.getInstance().register(bankLogin, properties);
    }

    @Test
    void platformDataReachesTheCustomBank() {
        login("data", null, 0);
        // Expected path: receipt root, then the context's version TEST, then the account, then the
        // date as 20261201.
        assertEquals(Paths.get(root.toString(), "TEST", "ACC1", "20261201").toString(),
                SDKFetchDataUtil.getReceiptFileStoragePath("ACC1", DATE));

        // Two rows with ref IDs 21 and 22; looking up 21 must return only its own row.
        for (long taskId : new long[] {21, 22}) {
            DownloadListDetail row = new DownloadListDetail();
            row.setRefId(taskId);
            row.setFileName(taskId + ".pdf");
            row.setFileLink("/link/" + taskId);
            SpringContextUtil.getBean(DownloadListDetailService.class).save(row);
        }
        assertEquals(List.of("21.pdf /link/21"), SDKFetchDataUtil.getReceiptDetailById(21).stream()
                .map(d -> d.getFileName() + " " + d.getFileLink()).collect(Collectors.toList()));

        // Of the four details, only S1 matches version TEST, login data, ACC1, the date and CNY:
        // S2 has another currency, S3 another login and S4 another version.
        FetchDataUtils.addDetail("TEST", "data", new DetailInfoOnReceipt("ACC1", DATE, "CNY", "OPP", BigDecimal.TEN, "C", "S1"));
        FetchDataUtils.addDetail("TEST", "data", new DetailInfoOnReceipt("ACC1", DATE, "USD", "OPP", BigDecimal.ONE, "C", "S2"));
        FetchDataUtils.addDetail("TEST", "other", new DetailInfoOnReceipt("ACC1", DATE, "CNY", "OPP", BigDecimal.ONE, "C", "S3"));
        FetchDataUtils.addDetail("OTHER", "data", new DetailInfoOnReceipt("ACC1", DATE, "CNY", "OPP", BigDecimal.ONE, "C", "S4"));
        List<SDKDetailInfo> details = SDKFetchDataUtil.getTransDetail("ACC1", DATE, "CNY");
        assertEquals(1, details.size());
        SDKDetailInfo detail = details.get(0);
        // Checks that serial number, counterparty, amount, credit/debit flag and date are copied
        // into the SDK detail.
        assertEquals(List.of("S1", "OPP", BigDecimal.TEN, "C", DATE),
                List.of(detail.getSerialNo(), detail.getOppAccNo(), detail.getAmount(), detail.getCdFlag(), detail.getTransDate()));
    }

    @Test
    void filesComeOverSftpOrFromTheBankFront(@TempDir Path remote, @TempDir Path save) throws Exception {
        // The SFTP root is the remote folder, so the path /receipts maps to remote/receipts.
        Files.createDirectories(remote.resolve("receipts"));
        Files.writeString(remote.resolve("receipts/sftp.pdf"), "over sftp");
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        // The host key is generated into the save folder as host.key.
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(save.resolve("host.key")));
        // Accepts only the user name and password that login registers.
        sshd.setPasswordAuthenticator((user, password, session) -> "bank".equals(user) && "secret".equals(password));
        sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(remote));
        sshd.start();
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/receipts/front.pdf", exchange -> {
            // A length of 0 sends the body chunked, since its size is not declared.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("from the front".getBytes());
            exchange.close();
        });
        front.start();
        // The bank_login achieve way downloads from the front at this address.
        System.setProperty("ebg.front.url", "http://127.0.0.1:" + front.getAddress().getPort());
        try {
            // Uses the port the SSH server actually bound, because it was started on port 0.
            login("sftp", "sftp", sshd.getPort());
            assertTrue(SDKFetchDataUtil.downloadFileByPathAndName("/receipts", "sftp.pdf", save.toString()));
            assertEquals("over sftp", Files.readString(save.resolve("sftp.pdf")));

            // With the bank_login way, the front is expected to be asked for the path plus the
            // file name, /receipts/front.pdf, which the handler above serves.
            login("front", "bank_login", 0);
            assertTrue(SDKFetchDataUtil.downloadFileByPathAndName("/receipts", "front.pdf", save.toString()));
            assertEquals("from the front", Files.readString(save.resolve("front.pdf")));
        } finally {
            sshd.stop();
            front.stop(0);
        }
    }

    @Test
    void anUnreachableSftpServerFails() throws Exception {
        int closedPort;
        // Binds a free loopback port and closes the socket at once, leaving a port with nothing
        // listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        login("down", "sftp", closedPort);
        // The failed connection is expected to surface as ReceiptException rather than a raw I/O
        // error.
        assertThrows(ReceiptException.class, () -> SDKFetchDataUtil.downloadFileByPathAndName("/receipts", "a.pdf", root.toString()));
    }
}
