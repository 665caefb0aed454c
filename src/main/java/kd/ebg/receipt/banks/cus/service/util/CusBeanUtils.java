/*
 * Converts bank headers and bank accounts between the internal model and the SDK beans, in both
 * directions. Scalar fields are bulk-copied with FieldUtils.fieldsCopy. The nested account and its
 * proxy list are then rebuilt as new objects of the target types, because those types differ
 * between the two models. Header conversion calls the matching account conversion, so each
 * direction is one chain: header, then account, then proxies.
 */
package kd.ebg.receipt.banks.cus.service.util;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.file.FieldUtils;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcnt;
import kd.sdk.ebg.cus.bean.bank.SDKBankAcntProxy;
import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;

public class CusBeanUtils {

    public static void copyProperties(Object sourceObj, Object targetObj) {
        FieldUtils.fieldsCopy(sourceObj, targetObj);
    }

    public static SDKBankHeader transFormatHeader(BankHeader bankHeader) {
        SDKBankHeader header = new SDKBankHeader();
        CusBeanUtils.copyProperties(bankHeader, header);
        // The account is set after the bulk copy so the header ends up holding a converted
        // SDKBankAcnt, overriding whatever the copy assigned to that field.
        SDKBankAcnt sdkBankAcnt = transFormatBankAcnt(bankHeader.getAcnt());
        header.setAcnt(sdkBankAcnt);
        return header;
    }

    public static BankHeader transFormatSDKHeader(SDKBankHeader sdkBankHeader) {
        BankHeader header = new BankHeader();
        CusBeanUtils.copyProperties(sdkBankHeader, header);
        BankAcnt bankAcnt = transFormatSDKBankAcnt(sdkBankHeader.getAcnt());
        header.setAcnt(bankAcnt);
        return header;
    }

    /**
     * sdkBankAcnt must be non-null, because its proxy list is read directly.
     */
    public static BankAcnt transFormatSDKBankAcnt(SDKBankAcnt sdkBankAcnt) {
        BankAcnt bankAcnt = new BankAcnt();
        CusBeanUtils.copyProperties(sdkBankAcnt, bankAcnt);
        List<SDKBankAcntProxy> sdkBankAcntProxyList = sdkBankAcnt.getProxy();
        // The result always gets a list. A null source list gives an empty list, and two source
        // proxies give two new proxies in the same order.
        List<BankAcnt.Proxy> proxyList = new ArrayList<>(1);
        if (sdkBankAcntProxyList != null) {
            for (SDKBankAcntProxy sdkBankAcntProxy : sdkBankAcntProxyList) {
                BankAcnt.Proxy proxy = new BankAcnt.Proxy();
                // Only four fields are mapped by hand: currency, inquiry account, pay account and
                // SWIFT code. Any other proxy field is not carried over.
                proxy.setCurrency(sdkBankAcntProxy.getCurrency());
                proxy.setInquiryaccount(sdkBankAcntProxy.getInquiryAccount());
                proxy.setPayaccount(sdkBankAcntProxy.getPayAccount());
                proxy.setSwiftCode(sdkBankAcntProxy.getSwiftCode());
                proxyList.add(proxy);
            }
        }
        bankAcnt.setProxy(proxyList);
        return bankAcnt;
    }

    /**
     * Mirror of transFormatSDKBankAcnt. bankAcnt must be non-null, because its proxy list is read
     * directly.
     */
    public static SDKBankAcnt transFormatBankAcnt(BankAcnt bankAcnt) {
        SDKBankAcnt sdkBankAcnt = new SDKBankAcnt();
        CusBeanUtils.copyProperties(bankAcnt, sdkBankAcnt);
        List<BankAcnt.Proxy> proxyList = bankAcnt.getProxy();
        // As in the reverse direction, a null proxy list becomes an empty list rather than null.
        List<SDKBankAcntProxy> sdkBankAcntProxyList = new ArrayList<>(1);
        if (proxyList != null) {
            for (BankAcnt.Proxy proxy : proxyList) {
                SDKBankAcntProxy sdkBankAcntProxy = new SDKBankAcntProxy();
                sdkBankAcntProxy.setCurrency(proxy.getCurrency());
                sdkBankAcntProxy.setInquiryAccount(proxy.getInquiryaccount());
                sdkBankAcntProxy.setPayAccount(proxy.getPayaccount());
                sdkBankAcntProxy.setSwiftCode(proxy.getSwiftCode());
                sdkBankAcntProxyList.add(sdkBankAcntProxy);
            }
        }
        sdkBankAcnt.setProxy(sdkBankAcntProxyList);
        return sdkBankAcnt;
    }

}
