/*
 * Holds one instance, created eagerly when the class is initialized.
 */
package e.a.intrinsics;

public final class Singleton {
    public static final Singleton INSTANCE;

    private Singleton() {
    }

    static {
        Singleton instance = new Singleton();
        INSTANCE = instance;
    }
}
