/*
 * Wraps an IBinder so that asBinder returns it, giving a minimal IInterface around a service
 * binder.
 */
package app.phenotype;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterface implements IInterface {
    private final IBinder binder;

    protected BinderInterface(IBinder binder, String descriptor) {
        this.binder = binder;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }
}
