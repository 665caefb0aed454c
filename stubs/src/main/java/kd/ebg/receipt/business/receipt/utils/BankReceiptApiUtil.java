// Stand-in for the receipt platform's file download from the bank front over HTTP.
package kd.ebg.receipt.business.receipt.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class BankReceiptApiUtil {
    private final String uri;
    private final Map<String, String> httpHeader;

    public BankReceiptApiUtil(String uri, Map<String, String> httpHeader) {
        this.uri = uri;
        this.httpHeader = httpHeader;
    }

    /** Gets parentPath/fileName from the bank front and writes it as savePath/fileName. */
    public boolean downloadReceiptFileWithPath(String parentPath, String fileName, String savePath) {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setUri(uri + parentPath + "/" + fileName);
        if (httpHeader != null) {
            httpHeader.forEach(factory::setHttpHeader);
        }
        try {
            Files.write(new File(savePath, fileName).toPath(), factory.exchange(null));
        } catch (IOException e) {
            throw new ReceiptException(e);
        }
        return true;
    }
}
