package flags;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry {
    private final Collection<Flag> flags = new ArrayList();

    public FlagRegistry() {
        // Two more lists are created but never kept.
        new ArrayList();
        new ArrayList();
    }

    public final void register(Flag flag) {
        // No duplicate check: registering the same flag twice adds it twice.
        this.flags.add(flag);
    }
}
