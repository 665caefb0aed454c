// Stand-in for the CUS SDK's receipt.
package kd.sdk.ebg.cus.bean.bank.receipt;

import lombok.Data;

@Data
public class SDKReceiptDetail {
    private String fileName;
    private String fileLink;
    private String receiptJson;
}
