// Stand-in for the CUS SDK's bank front request.
package kd.sdk.ebg.cus.bean.bank.receipt;

import kd.sdk.ebg.cus.bean.bank.SDKBankHeader;
import lombok.Data;

@Data
public class SDKBankReceiptRequest {
    private SDKBankHeader header;
    private String accNo;
}
