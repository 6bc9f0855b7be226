/*
 * Declares a binder interface type with no methods beyond IInterface's.
 */
package app.phenotype;

import android.os.IInterface;

public interface PhenotypeInterface extends IInterface {
}
