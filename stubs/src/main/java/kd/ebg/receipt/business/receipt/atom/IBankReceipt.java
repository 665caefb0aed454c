// Stand-in for the receipt platform's bank front service contract.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBankReceipt extends IBankService {
}
