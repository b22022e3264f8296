package app.geom;

/**
 * A label layout whose box is set directly.
 */
public class LabelLayoutImplModel implements LabelLayoutModel {

    /**
     * Starts as an upright box of no size at the origin.
     */
    private Transform orientedBox = new Transform(0, 0, 0, 0, 0, -1);

    private Object modelParameter;

    public Transform getOrientedBox() {
        return orientedBox;
    }

    public void setOrientedBox(Transform box) {
        orientedBox = box;
    }

    public Rect getBox() {
        return orientedBox.getBounds();
    }

    /**
     * Makes the box the unturned one of the rectangle.
     */
    public void setBox(Rect box) {
        // With the anchor at the lower left, (x, y + height), getBox gives back this rectangle.
        orientedBox = new Transform(box.getX(), box.getY() + box.getHeight(), box.getWidth(), box.getHeight(), 0, -1);
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    public void setModelParameter(Object parameter) {
        modelParameter = parameter;
    }
}
