// Stand-in for the CUS SDK's task answer.
package kd.sdk.ebg.cus.bean.bank.receipt;

import java.util.List;

import lombok.Data;

@Data
public class SDKBankReceiptHandleResponse {
    private String extData;
    private List<SDKReceiptDetail> result;
}
