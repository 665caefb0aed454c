// Stand-in for the receipt platform's task request.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import lombok.Data;

@Data
public class BankReceiptHandleRequest {
    private BankHeader header;
    private long taskId;
    private Integer taskStatus;
    private String accNo;
    private LocalDate transDate;
}
