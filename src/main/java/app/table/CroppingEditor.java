package app.table;

/**
 * The width bound of cropping labels: a node label is never wider than its node.
 */
final class CroppingEditor implements CroppingLabelType {

    public double getMaxWidth(ElementModel label) {
        // A label that is not a node Label, or has no container, gets no bound: Double.MAX_VALUE.
        if (label instanceof Label && ((Label) label).getContainer() != null) {
            return ((Label) label).getContainer().getWidth();
        }
        return Double.MAX_VALUE;
    }
}
