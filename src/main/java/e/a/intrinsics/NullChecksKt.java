/*
 * Null-check helpers that throw exceptions whose stack traces start at the caller instead of
 * inside this class. Each throwing method builds its exception, passes it through trimStackTrace,
 * and throws the same object it gets back. trimStackTrace removes every frame up to the last one
 * that belongs to this class. checkParameterIsNotNull goes through throwParameterNull, which finds
 * the offending method by a fixed stack depth, so that call chain must stay exactly two calls
 * deep.
 */
package e.a.intrinsics;

import java.util.Arrays;
import java.util.List;

public class NullChecksKt {
    private NullChecksKt() {
    }

    /**
     * Trims using this class's own name, so every frame from these helpers is removed from the
     * trace.
     */
    private static <T extends Throwable> T trimStackTrace(T throwable) {
        trimStackTrace(throwable, NullChecksKt.class.getName());

        return throwable;
    }

    // Drops every frame up to and including the last one from the given class.
    static <T extends Throwable> T trimStackTrace(T x, String classname) {
        StackTraceElement[] stackTrace = x.getStackTrace();
        int i = stackTrace.length;
        // With frames [Foo, NullChecksKt, NullChecksKt, Bar], endIndex ends at 2 and subList(3, 4)
        // keeps only Bar. If no frame matches, endIndex stays -1 and subList(0, length) keeps the
        // whole trace.
        int endIndex = -1;
        for (int index = 0; index < i; ++index) {
            if (classname.equals(stackTrace[index].getClassName())) {
                endIndex = index;
            }
        }

        List<StackTraceElement> cleanStackTrace = Arrays.asList(stackTrace)
                .subList(endIndex + 1, i);
        x.setStackTrace(cleanStackTrace.toArray(new StackTraceElement[cleanStackTrace.size()]));

        return x;
    }

    public static void throwUnreachable() {
        // Throws a trimmed KotlinNullPointerException for a value that callers require to be
        // present.
        throw trimStackTrace(new kotlin.KotlinNullPointerException());
    }

    public static void checkNotNull(Object value, String lazyMessage) {
        if (value == null) {
            // The cast holds because trimStackTrace returns the very exception it was given.
            IllegalStateException exception = (IllegalStateException) trimStackTrace(
                    new IllegalStateException(lazyMessage + " must not be null")
            );
            throw exception;
        }
    }

    /**
     * In the current thread's trace, index 0 is getStackTrace, 1 is this method, 2 is
     * checkParameterIsNotNull and 3 is its caller. Calling this method by any other route puts the
     * wrong method name in the message.
     */
    private static void throwParameterNull(String parameterName) {
        // Frame of the method that received the null parameter
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        IllegalArgumentException iae =
                (IllegalArgumentException) trimStackTrace(
                        new IllegalArgumentException(
                                "Parameter specified as non-null is null: method " + className + "." + methodName
                                        + ", parameter " + parameterName)
                );

        throw iae;
    }

    public static void checkParameterIsNotNull(Object value, String parameterName) {
        if (value == null) {
            throwParameterNull(parameterName);
        }
    }
}
