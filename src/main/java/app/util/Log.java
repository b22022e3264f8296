package app.util;

import java.io.PrintStream;

/**
 * The library's logger: a message goes to standard error when its level is at most the
 * verbosity, 2. Errors have level 0, warnings 1, info 2; higher levels are detail, such as
 * debugging output, and are dropped.
 */
public final class Log {

    private static final int ERROR = 0;
    private static final int WARN = 1;
    private static final int INFO = 2;
    /**
     * DEBUG is above the fixed level of 2, so debug() output is always dropped.
     */
    private static final int DEBUG = 5;

    /** Messages above this level are dropped. */
    private static final int level = INFO;
    private static final PrintStream out = System.err;

    private Log() {
    }

    /**
     * Logs a message at the given level.
     */
    public static void log(int msgLevel, String message) {
        // Lower numbers are more severe. Example: level 1 passes, while level 3 or 5 is dropped.
        if (msgLevel <= level) {
            out.println(message);
        }
    }

    /**
     * Logs a message at the given level, prefixed with the class of its source.
     */
    public static void log(Object source, int msgLevel, String message) {
        log(msgLevel, prefix(source) + message);
    }

    /**
     * Logs an object, for instance a caught exception, as an error.
     */
    public static void log(Object message) {
        // Goes through error(), so a Throwable also gets its stack trace printed.
        error(message);
    }

    public static void debug(Object source, String message) {
        log(source, DEBUG, message);
    }

    public static void info(Object message) {
        log(INFO, String.valueOf(message));
    }

    public static void warn(Object message) {
        log(WARN, "WARNING: " + message);
    }

    /**
     * Logs an error; a Throwable is logged with its stack trace.
     */
    public static void error(Object message) {
        // ERROR is 0 and the level is 2, so errors are always printed.
        if (ERROR <= level) {
            out.println("ERROR: " + message);
            if (message instanceof Throwable) {
                ((Throwable) message).printStackTrace(out);
            }
        }
    }

    private static String prefix(Object source) {
        if (source == null) {
            return "";
        }
        // A Class passed as the source is named as itself, not as java.lang.Class.
        Class c = source instanceof Class ? (Class) source : source.getClass();
        return c.getName() + ": ";
    }
}
