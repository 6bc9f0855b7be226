/*
 * A binder proxy for the flag provider interface, created with that interface's descriptor string.
 */
package flags;

import android.os.IBinder;

public final class FlagProviderProxy extends app.ipc.RemoteProxy implements FlagProvider {
    FlagProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.flags.IFlagProvider");
    }
}
