package http.internal;

import http.Call;
import http.connection.StreamAllocation;

/**
 * Stand-in for the HTTP layer's internal access to a call's connection.
 */
public final class Internal {
    public static final Internal instance = new Internal();

    public StreamAllocation streamAllocation(Call call) {
        return call.streamAllocation();
    }
}
