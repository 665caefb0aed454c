// Stand-in for the CUS SDK's bank account.
package kd.sdk.ebg.cus.bean.bank;

import java.util.List;

import lombok.Data;

@Data
public class SDKBankAcnt {
    private String accNo;
    private List<SDKBankAcntProxy> proxy;
}
