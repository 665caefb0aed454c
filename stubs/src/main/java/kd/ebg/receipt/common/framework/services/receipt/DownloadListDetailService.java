// Stand-in for the receipt platform's download list (a Spring bean), kept in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {
    private final List<DownloadListDetail> details = new CopyOnWriteArrayList<>();

    public void save(DownloadListDetail detail) {
        details.add(detail);
    }

    /** The rows of the task. */
    public List<DownloadListDetail> selectByRefId(long refId) {
        return details.stream().filter(d -> d.getRefId() == refId).collect(Collectors.toList());
    }
}
