/*
 * Callback contract with a reset notice and a change from one int value to another.
 */
package app.editor;

interface PopupCallback {
    public void onReset();

    public void onChange(int before, int after);
}
