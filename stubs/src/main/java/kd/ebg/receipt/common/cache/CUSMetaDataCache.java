// Stand-in for the receipt platform's cache of custom banks' SDK metadata, found on the class path by bank version.
package kd.ebg.receipt.common.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import kd.ebg.receipt.common.utils.ReflectUtil;
import kd.sdk.ebg.cus.api.ISDKBankBusiness;
import kd.sdk.ebg.cus.api.ISDKBankReceiptMetaData;

public class CUSMetaDataCache {
    private static final CUSMetaDataCache INSTANCE = new CUSMetaDataCache();
    private final Map<Class<?>, Map<String, Object>> cache = new HashMap<>();

    public static CUSMetaDataCache getInstance() {
        return INSTANCE;
    }

    public ISDKBankReceiptMetaData getCUSMetaDataImpl(String bankVersionID) {
        return find(ISDKBankReceiptMetaData.class, ISDKBankReceiptMetaData::getBankVersionID, bankVersionID);
    }

    public ISDKBankBusiness getCUSBankBusiness(String bankVersionID) {
        return find(ISDKBankBusiness.class, ISDKBankBusiness::getBankVersionID, bankVersionID);
    }

    private synchronized <T> T find(Class<T> type, Function<T, String> versionOf, String bankVersionID) {
        Map<String, Object> impls = cache.computeIfAbsent(type, t -> {
            Map<String, Object> found = new HashMap<>();
            for (Class<?> c : ReflectUtil.getSubTypesOf(type)) {
                try {
                    T impl = type.cast(c.getDeclaredConstructor().newInstance());
                    found.put(versionOf.apply(impl), impl);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return found;
        });
        return type.cast(impls.get(bankVersionID));
    }
}
