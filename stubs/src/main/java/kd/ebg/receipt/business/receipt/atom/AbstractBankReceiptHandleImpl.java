// Stand-in for the receipt platform's base of task handles.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public abstract class AbstractBankReceiptHandleImpl implements IBankService {
}
