// Stand-in for the receipt platform's upload states.
package kd.ebg.receipt.common.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum UploadStatusEnum {
    NOT_UPLOAD(0), UPLOAD_SUCCESS(1);

    private final int id;
}
