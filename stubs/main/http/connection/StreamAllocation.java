package http.connection;

/**
 * Stand-in for the HTTP layer's hold on a connection; once it takes no new streams the connection
 * belongs to whoever upgraded it.
 */
public final class StreamAllocation {
    private final RealConnection connection;

    public StreamAllocation(RealConnection connection) {
        this.connection = connection;
    }

    // Nothing is pooled here, so there is no pool to take the connection out of.
    public void noNewStreams() {
    }

    public RealConnection connection() {
        return connection;
    }
}
