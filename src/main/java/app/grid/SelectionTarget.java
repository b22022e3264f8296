package app.grid;

import app.geom.Margins;
import app.treemap.GraphNode;

import java.util.Collection;

/**
 * Looks up the lines and areas of a grid by position or by graph node.
 */
public interface SelectionTarget extends RowParent, ColumnParent {
    
    public FeatureLayer getFeatureLayer();

    public LineFeature findLineAt
        (double x, double y);

    public LineFeature findLineForKey(GraphNode key);

    void setLineForKey(GraphNode key, LineFeature line);
    
    public Collection getLines();

    public AreaFeature findAreaAt
        (double x, double y);

    public AreaFeature findAreaForKey(GraphNode key);

    void setAreaForKey(GraphNode key, AreaFeature area);
    
    public Collection getSelectables();

    public void setStyle(Margins m);

    public Margins getStyle();
}
