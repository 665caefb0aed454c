/*
 * Runs the fetch step of receipt tasks through a bank-specific SDK handler. A request qualifies
 * only when its task status is PROCESSING. For a qualifying request, the handler is looked up by
 * the bank version ID from the current EBContext. The request is converted to the SDK form and
 * passed to that handler, and the handler's response is converted back using the original request
 * header. Handlers are found by reflection and created once, then kept in a static map that every
 * instance shares.
 */
package kd.ebg.receipt.banks.cus.service.receipt.fetch;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.banks.cus.service.receipt.CommonReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.utils.ReflectUtil;
import kd.sdk.ebg.cus.api.biz.receipt.ISDKFetchReceiptHandle;
import kd.sdk.ebg.cus.bean.bank.receipt.SDKBankReceiptHandleResponse;

public class ReceiptFetchImpl extends CommonReceiptImpl implements IBankReceiptHandle {

    static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptFetchImpl.class);

    /**
     * Keyed by the version ID that each handler reports through getBankVersionID, not by class
     * name. It is read and filled only inside the synchronized static lookup.
     */
    private static Map<String, ISDKFetchReceiptHandle> cacheMap = Maps.newHashMapWithExpectedSize(1);

    private ISDKFetchReceiptHandle getImplFromCache() {
        String bankVersionID = EBContext.getContext().getBankVersionID();
        return getImplFromCache(bankVersionID);
    }

    /**
     * A miss triggers a scan of all subtypes, which registers every handler found, not just the
     * one asked for. If two handlers report the same ID, whichever is put last wins. A version
     * with no handler returns null and causes a rescan on each later call.
     */
    private static synchronized ISDKFetchReceiptHandle getImplFromCache(String bankVersionID) {
        if (!cacheMap.containsKey(bankVersionID)) {
            // Instantiate every SDK fetch implementation and register it under its bank version
            Set<Class<?>> clzImplSet = ReflectUtil.getSubTypesOf(ISDKFetchReceiptHandle.class);
            if (clzImplSet != null) {
                for (Class c : clzImplSet) {
                    try {
                        ISDKFetchReceiptHandle instance = (ISDKFetchReceiptHandle) c.newInstance();
                        cacheMap.put(instance.getBankVersionID(), instance);
                    } catch (Throwable e) {
                        logger.error("定制化开发银行加载回单业务Fetch实现类异常", e);
                    }
                }
            }
        }
        return cacheMap.get(bankVersionID);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // A null request or a null status never matches.
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status.intValue() != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // The handler is chosen by the bank version held in EBContext at call time, not by
        // anything in the request.
        ISDKFetchReceiptHandle isdkFetchReceiptHandle = getImplFromCache();
        SDKBankReceiptHandleResponse receiptHandleResponse = isdkFetchReceiptHandle.doBiz(transFormat(request));
        // The request's header is passed along so the converted response carries it.
        return transFormat(receiptHandleResponse, request.getHeader());
    }

    public boolean isBreak() {
        return getImplFromCache().isBreak();
    }
}
