/*
 * Declares a binder interface type with no methods beyond IInterface's.
 */
package flags;

import android.os.IInterface;

public interface FlagProvider extends IInterface {
}
