/*
 * Keeps one FlagManager, created in a static initializer, and hands out its FlagRegistry; the
 * instance is read under the class lock.
 */
package flags;

public final class FlagManager {
    private static FlagManager instance;
    private final FlagRegistry registry = new FlagRegistry();

    static {
        synchronized (FlagManager.class) {
            instance = new FlagManager();
        }
    }

    private FlagManager() {
        new FlagSource();
    }

    public static FlagRegistry getRegistry() {
        return getInstance().registry;
    }

    private static FlagManager getInstance() {
        synchronized (FlagManager.class) {
            return instance;
        }
    }
}
