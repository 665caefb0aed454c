// Stand-in for the receipt platform's exchange with the bank front: pack, send, parse.
package kd.ebg.receipt.business.receipt.atom;

import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl {

    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String bankResponseStr);

    public abstract void configFactory(ConnectionFactory factory);

    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        byte[] response = factory.exchange(pack(request));
        return parse(request, new String(response, StandardCharsets.UTF_8));
    }
}
