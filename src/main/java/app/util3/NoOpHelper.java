/*
 * Holds one static method, noOp, whose body does nothing.
 */
package app.util3;

public final class NoOpHelper {
    // Intentionally empty.
    public static void noOp() {}
}
