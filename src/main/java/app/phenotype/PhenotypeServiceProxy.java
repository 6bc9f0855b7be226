/*
 * Wraps an IBinder as a PhenotypeInterface, handing the binder and an interface descriptor to
 * BinderInterface.
 */
package app.phenotype;

import android.os.IBinder;

public final class PhenotypeServiceProxy extends BinderInterface implements PhenotypeInterface {
    PhenotypeServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
