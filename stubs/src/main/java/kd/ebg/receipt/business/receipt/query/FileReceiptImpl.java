// Stand-in for the receipt platform's own file receipt query service.
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public abstract class FileReceiptImpl implements IBankService {
}
