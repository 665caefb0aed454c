// Stand-in for the receipt platform's task answer.
package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.Data;

@Data
public class BankReceiptHandleResponseEB {
    private BankHeader header;
    private String extData;
    private List<DownloadListDetail> data;
}
