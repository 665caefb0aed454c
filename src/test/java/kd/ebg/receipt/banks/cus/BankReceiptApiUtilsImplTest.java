/*
 * Tests the receipt-query helper that ServiceLoader finds, driving it with a query service built
 * here. The helper packs the request, then either lets the service send it itself or posts it to a
 * local HTTP server standing in for the bank front, and parses each answer. With paging on, every
 * parse reads and advances a page counter held in SDKFetchDataUtil and flags the last page, and
 * the helper is expected to keep asking until that flag is set.
 */
package kd.ebg.receipt.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import kd.sdk.ebg.cus.api.biz.ISDKReceiptApiService;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKBankReceiptApiUtils;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptRequest;
import kd.sdk.ebg.cus.util.SDKFetchDataUtil;
import org.junit.jupiter.api.Test;

class BankReceiptApiUtilsImplTest {
    /**
     * JUnit makes a new instance for each test, so if no implementation is registered, orElseThrow
     * fails every test here with NoSuchElementException.
     */
    private final ISDKBankReceiptApiUtils apiUtils = ServiceLoader.load(ISDKBankReceiptApiUtils.class).findFirst().orElseThrow();

    /** A custom bank's receipt query: the bank SDK sends itself, or the bank front does; with pages, it asks for more. */
    private static ISDKReceiptApiService service(boolean bankSDK, int pages) {
        return new ISDKReceiptApiService() {
            public boolean isSupportPage() {
                // A pages value of 0 turns paging off, and any positive value turns it on.
                return pages > 0;
            }

            public int getFirstPage() {
                // Pages are counted from 1, which is why the expected answers are labelled page 1,
                // page 2 and page 3.
                return 1;
            }

            public String pack(SDKBankReceiptRequest request) {
                // Puts both the request's account and the header account in the text, so "query
                // ACC1 ACC1" shows both reached the service.
                return "query " + request.getAccNo() + " " + request.getHeader().getAcnt().getAccNo();
            }

            public String parse(SDKBankReceiptRequest request, String bankResponseStr) {
                // For pages 3: page 1 and page 2 leave the last-page flag false, page 3 sets it,
                // and the counter ends at 4, giving three answers.
                int page = SDKFetchDataUtil.getCurrentPage();
                SDKFetchDataUtil.setLastPage(page >= pages);
                SDKFetchDataUtil.setCurrentPage(page + 1);
                // The page label is added only when paging is on, so the single non-paging answer
                // has no suffix.
                return bankResponseStr + (pages > 0 ? " page " + page : "");
            }

            public boolean isBankSDK() {
                // True makes the helper call sendAndReceive below; false sends the packed text to
                // the bank front over HTTP, as the second test shows.
                return bankSDK;
            }

            public String sendAndReceive(String bankRequestStr) {
                // The "sent" prefix marks answers that took this path rather than the bank front.
                return "sent " + bankRequestStr;
            }

            public String getHttpUri() {
                return "/receipt/query";
            }

            public Map<String, String> getHttpHeader() {
                return Map.of("X-Bank", "TEST");
            }
        };
    }

    /**
     * The request's own account and its header account are both ACC1.
     */
    private static SDKBankReceiptRequest request() {
        SDKBankAcnt acnt = new SDKBankAcnt();
        acnt.setAccNo("ACC1");
        SDKBankHeader header = new SDKBankHeader();
        header.setAcnt(acnt);
        SDKBankReceiptRequest request = new SDKBankReceiptRequest();
        request.setHeader(header);
        request.setAccNo("ACC1");
        return request;
    }

    @Test
    void aBankSdkServiceGivesOneAnswerOrOneAPage() throws Exception {
        assertEquals(List.of("sent query ACC1 ACC1"), apiUtils.doBankFrontApiRequestWithPage(service(true, 0), request()));
        assertEquals(List.of("sent query ACC1 ACC1 page 1", "sent query ACC1 ACC1 page 2", "sent query ACC1 ACC1 page 3"),
                apiUtils.doBankFrontApiRequestWithPage(service(true, 3), request()));
    }

    @Test
    void anotherServiceGoesToTheBankFront() throws Exception {
        StringBuilder seen = new StringBuilder();
        // Port 0 lets the system pick a free loopback port.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the path and the X-Bank header the front received, and echoes the body back with
        // a prefix.
        front.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.append(exchange.getRequestURI().getPath()).append(' ').append(exchange.getRequestHeaders().getFirst("X-Bank"));
            byte[] answer = ("front answers " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        front.start();
        // The front connection reads the base address from this system property and appends the
        // service's URI; the property is left set after the test.
        System.setProperty("ebg.front.url", "http://127.0.0.1:" + front.getAddress().getPort());
        try {
            // The answer has no "sent" prefix, so sendAndReceive was skipped and the body went to
            // the front.
            assertEquals(List.of("front answers query ACC1 ACC1"), apiUtils.doBankFrontApiRequestWithPage(service(false, 0), request()));
            // The handler runs on the server's thread, but it has finished by the time the helper
            // returns the answer.
            assertEquals("/receipt/query TEST", seen.toString());
        } finally {
            front.stop(0);
        }
    }
}
