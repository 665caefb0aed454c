// Stand-in for the platform's transaction detail.
package kd.ebg.egf.common.model.detail;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DetailInfoOnReceipt {
    private String accNo;
    private LocalDate transDate;
    private String currency;
    private String oppAccNo;
    private BigDecimal amount;
    private String cdFlag;
    private String serialNo;
}
