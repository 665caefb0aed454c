// Stand-in for the receipt platform's property settings of a bank version; the host sets the configured items.
package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BankPropertyConfig {
    private static final Map<String, List<PropertyConfigItem>> CONFIGURED = new ConcurrentHashMap<>();

    public static void setConfiguredItems(String bankVersionID, List<PropertyConfigItem> items) {
        CONFIGURED.put(bankVersionID, items);
    }

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract String getBankVersionID();

    /** A new list of the items configured for the bank version. */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>(CONFIGURED.getOrDefault(getBankVersionID(), List.of()));
    }
}
