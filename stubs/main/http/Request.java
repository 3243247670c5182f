package http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HTTP layer's request: a URL and its headers.
 */
public final class Request {
    private final HttpUrl url;
    final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = new HttpUrl(url);
    }

    public HttpUrl url() {
        return url;
    }

    public Request header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
