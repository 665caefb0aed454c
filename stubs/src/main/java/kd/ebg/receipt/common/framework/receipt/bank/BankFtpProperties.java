// Stand-in for the receipt platform's file settings of a bank login.
package kd.ebg.receipt.common.framework.receipt.bank;

import lombok.Data;

@Data
public class BankFtpProperties {
    /** "bank_login": through the bank front; else SFTP. */
    private String receiptAchieveWay;
    private String host;
    private int port;
    private String userName;
    private String password;
}
