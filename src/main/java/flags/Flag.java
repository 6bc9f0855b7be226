/*
 * A deprecated typed flag that keeps only its default value, and each flag registers itself with
 * the shared FlagRegistry from FlagManager when it is built. The private constructor means only
 * nested classes such as BooleanFlag can extend it, and defineBoolean creates those.
 */
package flags;

@Deprecated
public abstract class Flag<T> {
    private final T value;

    @Deprecated
    public static class BooleanFlag extends Flag<Boolean> {
        public BooleanFlag(int source, String name, Boolean defaultValue) {
            super(source, name, defaultValue);
        }
    }

    private Flag(int source, String name, T defaultValue) {
        this.value = defaultValue;
        FlagManager.getRegistry().register(this);
    }

    @Deprecated
    public static BooleanFlag defineBoolean(int source, String name, Boolean defaultValue) {
        return new BooleanFlag(source, name, defaultValue);
    }
}
