/*
 * Final class with no state or behaviour. Its package-private constructor ignores its argument and
 * calls the private no-argument one.
 */
package app.table;

public final class RenderHints {
    RenderHints(HintsSource ignored) {
        this();
    }

    private RenderHints() {
    }
}
