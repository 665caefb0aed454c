/*
 * Describes the CUS bank to the receipt framework: identity names, communication settings, login
 * receipt fields, capability flags, service classes, property config and detail-number mapping
 * rules. Most methods read an ISDKBankReceiptMetaData from CUSMetaDataCache, keyed by the bank
 * version in the current EBContext. When there is no context, they fall back to fixed defaults or
 * empty or false results. getPropertyConfig hands out a BankBusinessConfig, which does the same
 * kind of lookup for business properties.
 */
package kd.ebg.receipt.banks.cus;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cus.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.cus.service.receipt.fetch.ReceiptFetchImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.cache.CUSMetaDataCache;
import kd.ebg.receipt.common.framework.bank.meta.template.CUSMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.sdk.ebg.cus.api.ISDKBankReceiptMetaData;
import kd.sdk.ebg.cus.bean.SDKBankBean;
import kd.sdk.ebg.cus.bean.SDKBankLoginConfigBean;
import kd.sdk.ebg.cus.bean.SDKDetailNoBean;
import kd.sdk.ebg.cus.bean.SDKMultiLangBean;

public class CusBankMetaDataImpl extends CUSMetaDataTemplate {

    @Override
    public void baseConfigInit() {
        ISDKBankReceiptMetaData bankMetaData = getBankSDKMetaData();
        if (bankMetaData != null) {
            SDKBankBean bankBean = bankMetaData.getBankBean();
            // Protocol and charset are stored by their enum names, and the timeout comes from the
            // SDK's minute-based getter.
            setExchangeProtocol(bankBean.getProtocol().getName());
            setCharSet(bankBean.getCharSet().getName());
            setTimeOut(bankBean.getTimeout_minute());
        } else {  // 无SDK元数据时的默认配置
            // These are the fixed fallbacks used when no SDK metadata is found; the timeout goes
            // through the same setter as the SDK branch.
            setExchangeProtocol("TCP");
            setCharSet("GB18030");
            setTimeOut(3);
        }
    }


    @Override
    public void metaDataInit() {
        // Every identity field is the fixed "CUS" value whatever bank version the context carries,
        // and the key names list holds just that one entry.
        setBankName("CUS");
        setBankVersionID("CUS");
        setBankShortName("CUS");
        setBankVersionName("CUS Chinese");
        setDescription("CUS Chinese");
        setKeyNames(Lists.newArrayList("CUS"));
    }


    /**
     * 银行登录配置中回单相关配置
     * 这些字段跟BankLoginConfig引用的字段不重合，是回单本身的一些信息
     */
    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // Without SDK metadata the list stays empty, so no receipt login fields are added.
        List<BankLoginConfig> list = new ArrayList<>(1);
        ISDKBankReceiptMetaData bankMetaData = getBankSDKMetaData();
        if (bankMetaData != null) {
            List<SDKBankLoginConfigBean> bankLoginConfigBeanList = bankMetaData.getBankLoginReceiptConfigBean();
            for (SDKBankLoginConfigBean bean : bankLoginConfigBeanList) {
                list.add(getBankLoginConfig(bean));
            }
        }
        return list;
    }

    @Override
    public boolean isSupportTodayReceipt() {
        ISDKBankReceiptMetaData bankMetaData = getBankSDKMetaData();
        if (bankMetaData != null) {
            // Only the SDK metadata decides support; without it, same-day receipts are reported as
            // unsupported.
            return bankMetaData.isSupportTodayReceipt();
        }
        return false;
    }

    @Override
    public boolean showAchieveWay() {
        ISDKBankReceiptMetaData bankMetaData = getBankSDKMetaData();
        if (bankMetaData != null) {
            // The same rule applies here: the SDK flag is used when present, and otherwise false.
            return bankMetaData.showAchieveWay();
        }
        return false;
    }

    /**
     * 获得银行meta
     */
    private ISDKBankReceiptMetaData getBankSDKMetaData() {
        EBContext ebContext = EBContext.getContext();
        if (ebContext != null) {
            String bankVersionID = ebContext.getBankVersionID();
            return CUSMetaDataCache.getInstance().getCUSMetaDataImpl(bankVersionID);
        }
        return null;
    }

    /**
     * 构建BankLoginConfig
     */
    private BankLoginConfig getBankLoginConfig(SDKBankLoginConfigBean bean) {
        // Arguments go in the order id, name, description, default value, readonly, nullable,
        // password.
        BankLoginConfig bankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig(bean.getId(), getMultiLangEnumBridge(bean.getMultiLangName()),
                getMultiLangEnumBridge(bean.getMultiLangDesc()), bean.getDefaultValue(), bean.isReadonly(), bean.isNullable(), bean.isPassword());
        // The input type is overridden only when the bean supplies one; otherwise the value set by
        // getMlBankLoginConfig stays.
        if (bean.getInputType() != null) {
            bankLoginConfig.setInputType(bean.getInputType().getInputType());
        }
        return bankLoginConfig;
    }

    private MultiLangEnumBridge getMultiLangEnumBridge(SDKMultiLangBean bean) {
        return new MultiLangEnumBridge(bean.getDescription(), bean.getResourceID(), bean.getSystemType());
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Three service implementations are registered: file receipt query, receipt download and
        // receipt fetch.
        return Lists.newArrayList(
                FileReceiptImpl.class,
                ReceiptDownloadImpl.class,
                ReceiptFetchImpl.class
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new config object is returned on every call.
        return new BankBusinessConfig();
    }

    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        // There is a single rule set under the key "receipt_default". Its inner map sends each
        // fixed detail field key to the name given by the SDK's detail-number bean.
        Map<String, Map<String, String>> result = Maps.newHashMapWithExpectedSize(1);

        Map<String, String> ruleMap = Maps.newHashMapWithExpectedSize(1);
        // The inner map is stored before it is filled; the same reference is used, so the puts
        // below are visible through the result.
        result.put("receipt_default", ruleMap);
        ISDKBankReceiptMetaData bankMetaData = getBankSDKMetaData();
        if (bankMetaData != null) {
            SDKDetailNoBean bean = bankMetaData.getDetailNoBean();
            ruleMap.put("accNo", bean.getAccNoMapping());
            ruleMap.put("oppAccNo", bean.getOppAccNoMapping());
            ruleMap.put("transDate", bean.getTransDateMapping());
            // This key is spelled "Amount" with a capital A in both branches, unlike the other
            // keys.
            ruleMap.put("Amount", bean.getAmountMapping());
            ruleMap.put("cdFlag", bean.getCdFlagMapping());
            ruleMap.put("serialNo", bean.getSerialNoMapping());
        } else {
            // Without SDK metadata each key maps to itself, for example "accNo" to "accNo".
            ruleMap.put("accNo", "accNo");
            ruleMap.put("oppAccNo", "oppAccNo");
            ruleMap.put("transDate", "transDate");
            ruleMap.put("Amount", "Amount");
            ruleMap.put("cdFlag", "cdFlag");
            ruleMap.put("serialNo", "serialNo");
        }
        return result;
    }
}
