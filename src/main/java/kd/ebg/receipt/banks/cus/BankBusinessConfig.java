/*
 * Builds the property configuration items for the CUS bank. It starts from the inherited
 * additional items and appends items converted from the SDK bank business contract found for the
 * current context's bank version. getAllPropertyConfigItems looks the contract up through
 * EBContext and CUSMetaDataCache. parse then turns each SDKBankConfigBean into a
 * PropertyConfigItem, mapping multi-language beans to MultiLangEnumBridge. Without a context or a
 * contract, only the inherited items come back.
 */
package kd.ebg.receipt.banks.cus;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.receipt.common.cache.CUSMetaDataCache;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;
import kd.sdk.ebg.cus.api.ISDKBankBusiness;
import kd.sdk.ebg.cus.bean.SDKBankConfigBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The SDK items are appended to this inherited list in place, so it must be mutable, and
        // they end up after the pre-configured items.
        List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems();// 之前采用配置的
        // This is null when there is no EBContext; otherwise it is whatever the cache holds for
        // the context's version ID.
        ISDKBankBusiness bankBusiness = getBankSDKBusinessConfig();
        if (bankBusiness != null) {
            list.addAll(parse(bankBusiness));
        }
        return list;
    }

    /**
     * 获得银行business配置
     */
    private ISDKBankBusiness getBankSDKBusinessConfig() {
        EBContext ebContext = EBContext.getContext();
        if (ebContext != null) {
            String bankVersionID = ebContext.getBankVersionID();
            // The lookup is keyed by the context's bank version ID, not by getBankVersionID()
            // below, which always returns "CUS".
            return CUSMetaDataCache.getInstance().getCUSBankBusiness(bankVersionID);
        }
        return null;
    }

    /**
     * 解析契约类
     */
    private List<PropertyConfigItem> parse(ISDKBankBusiness bankBusiness) {
        List<PropertyConfigItem> result = new ArrayList<>(1);
        List<SDKBankConfigBean> businessConfigBeanList = bankBusiness.getBankBusinessConfigBean();
        // A null bean list yields an empty result, so nothing is appended.
        if (businessConfigBeanList != null) {
            for (SDKBankConfigBean bean : businessConfigBeanList) {
                result.add(getPropertyConfigItem(bean));
            }
        }
        return result;
    }

    private PropertyConfigItem getPropertyConfigItem(SDKBankConfigBean bean) {
        PropertyConfigItem item = PropertyConfigItem.builder()
                .key(bean.getKey())
                .build();
        item.setMlName(getMultiLangEnumBridge(bean.getName()));
        // The description is a single multi-language bean, which the SDKMultiLangBean overload
        // wraps in a one-element list; source names arrive as a list and go through the List
        // overload.
        item.setMlDesc(getMultiLangEnumBridges(bean.getDesc()));
        item.setMlSourceNames(getMultiLangEnumBridges(bean.getSourceNames()));
        item.setSourceValues(bean.getSourceValues());
        // The default value is always wrapped in a one-element list, so a null default becomes a
        // list holding null.
        List<String> defaultValues = new ArrayList<>(1);
        defaultValues.add(bean.getDefaultValue());
        item.setDefaultValues(defaultValues);
        item.setAccNo(bean.isAccNo());
        item.setType(bean.getType());
        item.setInputType(bean.getInputType().getInputType());
        return item;
    }

    private List<MultiLangEnumBridge> getMultiLangEnumBridges(List<SDKMultiLangBean> multiLangBeanList) {
        // Null input gives null rather than an empty list, leaving that item field null.
        if (multiLangBeanList == null) {
            return null;
        }
        List<MultiLangEnumBridge> list = new ArrayList<>(1);
        for (SDKMultiLangBean multiLangBean:multiLangBeanList) {
            list.add(getMultiLangEnumBridge(multiLangBean));
        }
        return list;
    }

    private List<MultiLangEnumBridge> getMultiLangEnumBridges(SDKMultiLangBean multiLangBean) {
        if (multiLangBean == null) {
            return null;
        }
        List<MultiLangEnumBridge> list = new ArrayList<>(1);
        list.add(getMultiLangEnumBridge(multiLangBean));
        return list;
    }

    private MultiLangEnumBridge getMultiLangEnumBridge(SDKMultiLangBean multiLangBean) {
        if (multiLangBean == null) {
            return null;
        }
        // Description, resource ID and system type are passed to the bridge in that order.
        return new MultiLangEnumBridge(multiLangBean.getDescription(), multiLangBean.getResourceID(), multiLangBean.getSystemType());
    }

    @Override
    public String getBankVersionID() {
        return "CUS";
    }
}
