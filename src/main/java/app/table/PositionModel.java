package app.table;

/**
 * The default width bound of labels: none.
 */
final class PositionModel implements CroppingLabelType {

    public double getMaxWidth(ElementModel label) {
        // Double.MAX_VALUE stands for no bound, so no label exceeds it.
        return Double.MAX_VALUE;
    }
}
