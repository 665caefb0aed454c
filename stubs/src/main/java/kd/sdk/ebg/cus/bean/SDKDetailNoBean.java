// Stand-in for the CUS SDK's detail-number rule: the detail field behind each name.
package kd.sdk.ebg.cus.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SDKDetailNoBean {
    private String accNoMapping;
    private String oppAccNoMapping;
    private String transDateMapping;
    private String amountMapping;
    private String cdFlagMapping;
    private String serialNoMapping;
}
