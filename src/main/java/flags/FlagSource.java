/*
 * Declares no fields or methods; package-private, so only code in flags can refer to it.
 */
package flags;

final class FlagSource {
}
