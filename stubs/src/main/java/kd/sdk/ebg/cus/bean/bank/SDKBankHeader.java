// Stand-in for the CUS SDK's request header.
package kd.sdk.ebg.cus.bean.bank;

import lombok.Data;

@Data
public class SDKBankHeader {
    private String bankVersionID;
    private String bankLoginID;
    private SDKBankAcnt acnt;
}
