package app.treemap;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Stand-in for the obfuscator's hidden-call resolver that the first commit does not hold. It decodes
 * nothing: it does not read the call id or key, and gives the one call its callers make, a
 * no-argument method of a Date whose result they take as milliseconds.
 */
public final class ReflectionHelper {

    /**
     * Empty, because the method that resolveMethod gives takes no arguments.
     */
    public static Object[] invocationArgs() {
        return new Object[0];
    }

    public static Method resolveMethod(long id, long key) throws NoSuchMethodException {
        // Ignores id and key; it always gives Date.getTime, whose result is milliseconds.
        return Date.class.getMethod("getTime");
    }
}
