/*
 * Exercises the sign-in binder types at the parcel level. Parcelables must survive a write and a
 * read unchanged and report the expected Status. The DefaultSignInCallbacks stub must dispatch
 * transactions by code and interface token. SignInServiceProxy must marshal its call to a Binder
 * that plays the service. Parcels are built by hand through ParcelCodec, so the tests see exactly
 * what crosses the binder.
 */
package app.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import app.binder.ParcelCodec;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
  private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

  private static byte[] bytes(Parcelable p) {
    Parcel out = Parcel.obtain();
    p.writeToParcel(out, 0);
    return out.marshall();
  }

  /** Reads p back; a copy that lost a field writes other bytes. */
  private static <T extends Parcelable> T readBack(Parcelable p, Parcelable.Creator<T> creator) {
    Parcel out = Parcel.obtain();
    p.writeToParcel(out, 0);
    // Rewinds the parcel so the creator reads from the start of what was just written.
    out.setDataPosition(0);
    T copy = creator.createFromParcel(out);
    assertArrayEquals(out.marshall(), bytes(copy));
    return copy;
  }

  private static AccountResponse response() {
    return new AccountResponse(new ResolveAccountRequest(new Account("a@b.c", "com.google"), 7, null));
  }

  @Test
  public void parcelablesKeepFieldsAndReportStatus() {
    readBack(response(), AccountResponse.CREATOR);
    // An AuthResult built with no arguments reports success, while one built with 2, 4 and an
    // intent reports canceled after the round trip. A ScopesResult reports success when it holds a
    // scope list and canceled when both its values are null.
    assertEquals(Status.RESULT_SUCCESS, new AuthResult().getStatus());
    assertEquals(Status.RESULT_CANCELED,
        readBack(new AuthResult(2, 4, new Intent("x")), AuthResult.CREATOR).getStatus());
    assertEquals(Status.RESULT_SUCCESS,
        readBack(new ScopesResult(Arrays.asList("s"), "t"), ScopesResult.CREATOR).getStatus());
    assertEquals(Status.RESULT_CANCELED, new ScopesResult(null, null).getStatus());
    readBack(new ConnectionOutcome(1, new ConnectionResult(4),
        new ResolveAccountResponse(new ConnectionResult(13))), ConnectionOutcome.CREATOR);
  }

  /**
   * Records the last outcome delivered, null included, so the tests can see what the stub
   * dispatched.
   */
  static class Callbacks extends DefaultSignInCallbacks {
    ConnectionOutcome resolved;

    @Override
    public void onAccountResolved(ConnectionOutcome outcome) {
      resolved = outcome;
    }
  }

  /**
   * Sends one transaction to stub as a remote caller would, with the token and a parcelable
   * written through ParcelCodec. readException rethrows anything the stub wrote back, and the
   * boolean tells whether the code was handled.
   */
  private static boolean send(Binder stub, int code, String token, Parcelable value) throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    data.writeInterfaceToken(token);
    ParcelCodec.writeParcelable(data, value);
    boolean handled = stub.transact(code, data, reply, 0);
    reply.readException();
    return handled;
  }

  @Test
  public void stubDispatchesTransactions() throws Exception {
    Callbacks callbacks = new Callbacks();
    assertTrue(send(callbacks, 8, CALLBACKS, new ConnectionOutcome(1, new ConnectionResult(5), null)));
    assertEquals(5, callbacks.resolved.getConnectionResult().getErrorCode());
    // Code 8 with a null outcome is still handled and passes null to onAccountResolved, which
    // clears resolved.
    assertTrue(send(callbacks, 8, CALLBACKS, null));
    // An unknown code is not handled, so transact returns false.
    assertFalse(send(callbacks, 42, CALLBACKS, null));
    // A wrong interface token throws SecurityException before any dispatch, so resolved keeps the
    // null set by the call above.
    assertThrows(SecurityException.class, () -> send(callbacks, 8, "x.IOther", null));
    assertNull(callbacks.resolved);
  }

  /** Plays the sign-in service. */
  static class Service extends Binder {
    int code;
    AccountResponse response;
    IBinder callbacks;
    RuntimeException failure;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      // The token is checked first, so a proxy call that fails to write this descriptor throws
      // here.
      data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
      this.code = code;
      // Reads in the order the proxy writes: the response parcelable first, then the callbacks
      // binder.
      response = ParcelCodec.readParcelable(data, AccountResponse.CREATOR);
      callbacks = data.readStrongBinder();
      if (failure != null) {
        // A written exception is rethrown on the proxy side, which the last assertion of the test
        // below relies on.
        reply.writeException(failure);
      } else {
        reply.writeNoException();
      }
      return true;
    }
  }

  @Test
  public void signInSendsResponseAndCallbacks() throws Exception {
    Service service = new Service();
    Callbacks callbacks = new Callbacks();
    SignInServiceProxy proxy = new SignInServiceProxy(service);
    proxy.signIn(response(), callbacks);
    assertEquals(12, service.code);
    assertSame(callbacks, service.callbacks);
    // AccountResponse is compared through its marshalled bytes, so the check does not depend on
    // equals.
    assertArrayEquals(bytes(response()), bytes(service.response));
    // Null arguments must reach the service as null rather than failing.
    proxy.signIn(null, null);
    assertNull(service.response);
    assertNull(service.callbacks);
    service.failure = new IllegalStateException();
    assertThrows(IllegalStateException.class, () -> proxy.signIn(response(), callbacks));
  }
}
