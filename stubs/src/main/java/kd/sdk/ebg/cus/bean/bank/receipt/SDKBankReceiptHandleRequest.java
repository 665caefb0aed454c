// Stand-in for the CUS SDK's task request.
package kd.sdk.ebg.cus.bean.bank.receipt;

import java.time.LocalDate;

import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import lombok.Data;

@Data
public class SDKBankReceiptHandleRequest {
    private SDKBankHeader header;
    private long taskId;
    private Integer taskStatus;
    private String accNo;
    private LocalDate transDate;
}
