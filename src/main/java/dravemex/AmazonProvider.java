/*
 * Declares an empty final class with no fields or methods.
 */
package dravemex;

public final class AmazonProvider {
}
