package http;

import java.net.URI;

/**
 * Stand-in for the HTTP layer's URL: scheme, host, port and the path with its query.
 */
public final class HttpUrl {
    private final URI uri;

    HttpUrl(String url) {
        uri = URI.create(url);
    }

    boolean isSecure() {
        return "wss".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    String host() {
        return uri.getHost();
    }

    int port() {
        return uri.getPort() != -1 ? uri.getPort() : isSecure() ? 443 : 80;
    }

    String pathAndQuery() {
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
    }

    // The URL without its path, query or user, for logs.
    public String redact() {
        return uri.getScheme() + "://" + host() + ":" + port() + "/...";
    }
}
