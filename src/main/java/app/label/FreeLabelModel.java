package app.label;

import app.geom.Transform;
import app.geom.YDimensionModel;
import app.table.ShapeNode;

/**
 * A label anywhere: its value is an {@link OffsetModel} from the node's upper left corner.
 */
public class FreeLabelModel implements LabelModel {

    public Object defaultValue() {
        return new OffsetModel(0, 0);
    }

    public Object valueFor(Transform box, ShapeNode node) {
        app.geom.Rect r = box.getBounds();
        // The offset is taken from the node's corner, so boundsFor moves the label along when the
        // node moves.
        return new OffsetModel(r.getX() - node.getX(), r.getY() - node.getY());
    }

    public Transform boundsFor(YDimensionModel size, ShapeNode node, Object value) {
        // A value that is not an OffsetModel, null included, places the label as the default does,
        // at the node's upper left corner.
        OffsetModel offset = value instanceof OffsetModel ? (OffsetModel) value : (OffsetModel) defaultValue();
        return new Transform(node.getX() + offset.getX(), node.getY() + offset.getY() + size.getHeight(), size.getWidth(), size.getHeight(), 0, -1);
    }
}
