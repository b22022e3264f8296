/*
 * Immutable holder whose toString returns exactly the text given to the constructor.
 */
package app.table;

final class NamedValue {

    NamedValue(String text) {
        this.text = text;
    }

    public String toString() {
        return this.text;
    }

    private final String text;
}
