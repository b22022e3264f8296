package app.table;

/**
 * Hit tests of labels: mode 0 takes the whole box, mode 1 only a box that shows text or an icon.
 */
final class PositionStrategy implements PositionType {

    private final byte mode;

    PositionStrategy(byte mode) {
        this.mode = mode;
    }

    public boolean hits(ElementModel label, double x, double y) {
        // In mode 1 a label with null or empty text and no icon is never hit, even inside its box.
        // Other modes take the whole box.
        if (mode == 1 && (label.getText() == null || label.getText().length() == 0) && label.getIcon() == null) {
            return false;
        }
        return label.getAbsoluteBox().contains(x, y, 0);
    }
}
