package app.remote;

/**
 * The player's flags as the server last sent them: whether routing by the device's id is active,
 * whether the stored conversion flag is used, and whether the player is restricted. Not ready
 * until the server has sent them.
 */
public class KeywordFilter {
    private static final KeywordFilter instance = new KeywordFilter();

    private boolean ready;
    private int flags;

    public static KeywordFilter getInstance() {
        return instance;
    }

    public void update(int flags) {
        this.flags = flags;
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isActive() {
        return (flags & 1) != 0;
    }

    public boolean isEnabled() {
        return (flags & 2) != 0;
    }

    public boolean isRestricted() {
        return (flags & 4) != 0;
    }
}
