// Stand-in for the CUS SDK's transaction detail.
package kd.sdk.ebg.cus.bean.biz.detail;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;

@Data
public class SDKDetailInfo {
    private String accNo;
    private LocalDate transDate;
    private String currency;
    private String oppAccNo;
    private BigDecimal amount;
    private String cdFlag;
    private String serialNo;
}
