package app.geom;

/**
 * The layout of a label: its box, turned or not, and the parameter of its label model that places
 * it.
 */
public interface LabelLayoutModel {

    /**
     * In LabelLayoutImplModel, these are the bounds of getOrientedBox.
     */
    Rect getBox();

    Transform getOrientedBox();

    Object getModelParameter();

    void setModelParameter(Object parameter);
}
