// Stand-in for the receipt platform's bank front request.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class BankReceiptRequest {
    private BankHeader header;
    private String accNo;
}
