// Stand-in for the receipt platform's settings: the settings objects that the host registers per bank login.
package kd.ebg.receipt.common.framework.receipt.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();
    private final Map<String, Object> configs = new ConcurrentHashMap<>();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public void register(String bankLogin, Object config) {
        configs.put(config.getClass().getName() + "@" + bankLogin, config);
    }

    public <T> T buildConfig(Class<T> clazz, String bankLogin) {
        return clazz.cast(configs.get(clazz.getName() + "@" + bankLogin));
    }
}
