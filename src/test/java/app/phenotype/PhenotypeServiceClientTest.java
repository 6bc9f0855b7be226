/*
 * Checks how PhenotypeServiceClient.createServiceInterface turns a binder into the service
 * interface. A binder that holds a local interface under the phenotype descriptor comes back as
 * itself. Any other binder is wrapped in a PhenotypeServiceProxy over that binder, and null gives
 * null. The client gets the main looper, default settings and no-op callbacks, since only this
 * conversion is exercised.
 */
package app.phenotype;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhenotypeServiceClientTest {
    static class LocalService extends Binder implements PhenotypeInterface {
        LocalService() {
            // Attaching itself under the service descriptor lets the client find it as a local
            // interface and return it unwrapped.
            attachInterface(this, "com.google.android.gms.phenotype.internal.IPhenotypeService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void givesLocalInterfaceOrProxy() {
        Context context = RuntimeEnvironment.getApplication();
        PhenotypeServiceClient client = new PhenotypeServiceClient(context, Looper.getMainLooper(),
                ClientSettings.createDefault(context), new GoogleApiClient.ConnectionCallbacks() {
                    public void onConnected(Bundle bundle) { }
                    public void onConnectionSuspended(int cause) { }
                }, result -> { });
        LocalService local = new LocalService();
        assertSame(local, client.createServiceInterface(local));
        // A plain Binder has no attached interface, so it must come back as a proxy whose asBinder
        // still returns that same binder.
        Binder remote = new Binder();
        PhenotypeInterface proxy = (PhenotypeInterface) client.createServiceInterface(remote);
        assertTrue(proxy instanceof PhenotypeServiceProxy);
        assertSame(remote, proxy.asBinder());
        assertNull(client.createServiceInterface(null));
    }
}
