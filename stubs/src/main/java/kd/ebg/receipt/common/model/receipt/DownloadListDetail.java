// Stand-in for the receipt platform's download list row.
package kd.ebg.receipt.common.model.receipt;

import kd.ebg.receipt.common.constant.UploadStatusEnum;
import lombok.Data;

@Data
public class DownloadListDetail {
    private long refId;
    private String fileName;
    private String fileLink;
    private String receiptJson;
    private Integer uploadFlag = UploadStatusEnum.NOT_UPLOAD.getId();
}
