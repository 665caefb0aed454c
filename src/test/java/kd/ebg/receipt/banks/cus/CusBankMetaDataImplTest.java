/*
 * Tests bank metadata that is taken from the custom bank named by the thread's EBContext, here a
 * sample bank, and the fixed fallbacks used when no context is set. Each test builds fresh
 * metadata by calling metaDataInit and then baseConfigInit. The context and the bank's configured
 * property items are static shared state, so both are reset after every test.
 */
package kd.ebg.receipt.banks.cus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cus.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.cus.service.receipt.fetch.ReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;
import kd.ebg.receipt.example.SampleCustomBank;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CusBankMetaDataImplTest {

    @AfterEach
    void clearContext() {
        // Without this reset, a context or configured items set by one test would change what the
        // next test loads on the same thread.
        EBContext.setContext(null);
        BankPropertyConfig.setConfiguredItems("CUS", List.of());
    }

    private static CusBankMetaDataImpl loadMetaData() {
        CusBankMetaDataImpl metaData = new CusBankMetaDataImpl();
        metaData.metaDataInit();
        metaData.baseConfigInit();
        return metaData;
    }

    /**
     * Builds the expected multi-language text: its resource ID is the description prefixed with
     * "SampleCustomBank_", plus the sample project name; equality compares all three fields.
     */
    private static MultiLangEnumBridge text(String description) {
        return new MultiLangEnumBridge(description, "SampleCustomBank_" + description, "ebg-receipt-banks-sample");
    }

    @Test
    void metaDataComesFromTheCustomBankOfTheContext() {
        EBContext.setContext(new EBContext(SampleCustomBank.BANK_VERSION, "login"));
        CusBankMetaDataImpl metaData = loadMetaData();
        // The bank version ID is expected to be "CUS" even though the context names the sample
        // bank's own version.
        assertEquals(List.of("CUS", "HTTP", "UTF-8", 5),
                List.of(metaData.getBankVersionID(), metaData.getExchangeProtocol(), metaData.getCharSet(), metaData.getTimeOut()));
        // Expects two login fields in this order; the key field has a null default, is not
        // nullable, is a password and uses input type "password".
        assertEquals(List.of(
                new BankLoginConfig("receipt_user", text("回单用户"), text("Receipt user"), "", false, true, false, "text"),
                new BankLoginConfig("receipt_key", text("回单密钥"), text("Receipt key"), null, false, false, true, "password")),
                metaData.getBankLoginReceiptBaseConfig());
        assertTrue(metaData.isSupportTodayReceipt());
        assertTrue(metaData.showAchieveWay());
        // The sample bank renames each platform detail field, for example accNo to acctNo and
        // serialNo to seqNo.
        assertEquals(Map.of("receipt_default", Map.of("accNo", "acctNo", "oppAccNo", "oppAcctNo", "transDate", "tradeDate",
                "Amount", "amount", "cdFlag", "dcFlag", "serialNo", "seqNo")), metaData.getDetailNoRule());
    }

    @Test
    void withoutContextTheFallbacksApply() {
        // No context is set, because the reset after each test cleared it.
        CusBankMetaDataImpl metaData = loadMetaData();
        assertEquals(List.of("TCP", "GB18030", 3), List.of(metaData.getExchangeProtocol(), metaData.getCharSet(), metaData.getTimeOut()));
        assertEquals(List.of(), metaData.getBankLoginReceiptBaseConfig());
        assertFalse(metaData.isSupportTodayReceipt());
        assertFalse(metaData.showAchieveWay());
        // In the fallback, each field name maps to itself.
        assertEquals(Map.of("receipt_default", Map.of("accNo", "accNo", "oppAccNo", "oppAccNo", "transDate", "transDate",
                "Amount", "Amount", "cdFlag", "cdFlag", "serialNo", "serialNo")), metaData.getDetailNoRule());
        // These three business classes are expected in this order, with or without a context.
        assertEquals(List.of(FileReceiptImpl.class, ReceiptDownloadImpl.class, ReceiptFetchImpl.class), metaData.getBizImplClasses());
        assertEquals(BankBusinessConfig.class, metaData.getPropertyConfig().getClass());
    }

    @Test
    void propertyItemsAreTheConfiguredOnesThenTheSdkOnes() {
        // The configured item is registered before the metadata loads, so it can come ahead of the
        // item the bank adds.
        PropertyConfigItem configured = PropertyConfigItem.builder().key("configured").build();
        BankPropertyConfig.setConfiguredItems("CUS", List.of(configured));
        EBContext.setContext(new EBContext(SampleCustomBank.BANK_VERSION, "login"));
        // Expects the configured item first and then the sample bank's single enum item: receipt
        // format, set per account, choosing pdf or txt with txt as the default.
        assertEquals(List.of(configured, PropertyConfigItem.builder().key("receipt_format").mlName(text("回单格式"))
                .mlDesc(List.of(text("Receipt file format"))).mlSourceNames(List.of(text("PDF"), text("TXT")))
                .sourceValues(List.of("pdf", "txt")).defaultValues(List.of("txt")).accNo(true).type("enum")
                .inputType("select").build()), loadMetaData().getPropertyConfig().getAllPropertyConfigItems());
    }
}
