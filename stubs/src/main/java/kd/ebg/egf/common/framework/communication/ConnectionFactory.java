// Stand-in for the platform's connection to the bank front: HTTP (JDK client) to the address in the
// system property ebg.front.url, followed by the URI.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class ConnectionFactory {
    private String uri = "";
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    /** POSTs the body (GET when it is null) with the headers, and gives the answer. */
    public byte[] exchange(String body) {
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(System.getProperty("ebg.front.url") + uri));
        httpHeaders.forEach(builder::header);
        builder.method(body == null ? "GET" : "POST", body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body));
        HttpResponse<byte[]> response;
        try {
            response = HttpClient.newHttpClient().send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (IOException | InterruptedException e) {
            throw new ReceiptException(e);
        }
        if (response.statusCode() != 200) {
            throw new ReceiptException("bank front answered " + response.statusCode());
        }
        return response.body();
    }
}
