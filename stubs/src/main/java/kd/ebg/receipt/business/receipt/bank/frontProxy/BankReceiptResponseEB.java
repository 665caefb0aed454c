// Stand-in for the receipt platform's bank front answer.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.Data;

@Data
public class BankReceiptResponseEB {
    private Object data;

    public static BankReceiptResponseEB success(Object data) {
        BankReceiptResponseEB response = new BankReceiptResponseEB();
        response.setData(data);
        return response;
    }
}
