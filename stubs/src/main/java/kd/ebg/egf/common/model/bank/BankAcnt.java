// Stand-in for the platform's bank account.
package kd.ebg.egf.common.model.bank;

import java.util.List;

import lombok.Data;

@Data
public class BankAcnt {
    private String accNo;
    private List<Proxy> proxy;

    @Data
    public static class Proxy {
        private String currency;
        private String inquiryaccount;
        private String payaccount;
        private String swiftCode;
    }
}
