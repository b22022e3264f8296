package graph.io;

import app.table.ConstantTable2;
import app.table.Graph2;
import app.table.GraphView;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Describes the current view-layout settings.
 */
public class ViewportLayout
{

    // --- Fit Modes ------------------------------------------------------------------------------

    /** The dimension-fit mode: Fit to the document bounds plus the margin. */
    public static byte FIT_NONE = 0;
    /** The dimension-fit mode: Take size, position and zoom from the controlled view. */
    public static byte FIT_PAGE = 1;


    // --- Orientation Modes ----------------------------------------------------------------------

    /** The orientation mode: No orientation constraint - use the size of the source. */
    public static byte ORIENT_NONE = 0;
    /** The orientation mode: Keep the width, derive the height. */
    public static byte ORIENT_WIDTH = 1;
    /** The orientation mode: Keep the height, derive the width. */
    public static byte ORIENT_HEIGHT = 2;


    // ------------------------------------------------------------------------------------------
    // Attributes
    // ------------------------------------------------------------------------------------------

    private byte mode = FIT_NONE;
    private byte orientation = ORIENT_NONE;
    /**
     * Defaults: 500 x 500 pixels, a margin of 15, and a scale of 1.0.
     */
    private int width = 500;
    private int height = 500;
    private int margin = 15;
    private Graph2 document;
    private GraphView view;
    private double scale = 1.0;


    // ------------------------------------------------------------------------------------------
    // Internal Methods
    // ------------------------------------------------------------------------------------------

    /** Sets the scale for the view. */
    public void setScale(double newScale)
    {
        // Scale must stay positive: the margin is divided by it and the final size and zoom are
        // multiplied by it.
        if (newScale <= 0.0d)
            throw new IllegalArgumentException("Scale must be positive!");
        this.scale = newScale;
    }

    /** Gets the view scale. */
    public double getScale()
    {
        return scale;
    }

    /** Sets the margin size. */
    public void setMargin(int newMargin)
    {
        this.margin = newMargin;
    }

    /** Gets the current margin size. */
    public int getMargin()
    {
        return margin;
    }

    /** Sets the dimension-fit mode. */
    public void setMode(byte mode)
    {
        this.mode = mode;
    }

    /** Gets the dimension-fit mode. */
    public byte getMode()
    {
        return mode;
    }

    /** Sets the orientation mode. */
    public void setOrientation(byte orientation)
    {
        this.orientation = orientation;
    }

    /** Gets the orientation mode. */
    public byte getOrientation()
    {
        return orientation;
    }

    /** Sets the view width. */
    public void setWidth(int width)
    {
        if (width < 1)
            throw new IllegalArgumentException("Width must be positive!");
        this.width = width;
    }

    /** Gets the view width. */
    public int getWidth()
    {
        return width;
    }

    /** Sets the view height. */
    public void setHeight(int height)
    {
        if (height < 1)
            throw new IllegalArgumentException("Height must be positive!");
        this.height = height;
    }

    /** Gets the view height. */
    public int getHeight()
    {
        return height;
    }

    /** Sets the view on which this layout will operate. */
    public void setView(GraphView view)
    {
        this.view = view;
    }

    /** Sets the document-property object. */
    public void setDocument(Graph2 document)
    {
        this.document = document;
    }

    /** Gets the document-property object. */
    public Graph2 getDocument()
    {
        return document;
    }

    /** Gets the controlled view. */
    public GraphView getView()
    {
        return view;
    }


    // ------------------------------------------------------------------------------------------
    // External Methods
    // ------------------------------------------------------------------------------------------

    /** Applies the current layout modes to the given <tt>view</tt>. */
    public void applyLayout(GraphView view)
    {
        // Cancellation is read once. When set, the orientation mode is ignored and the source size
        // is used.
        final boolean abort = DocumentExporter.cancelRequested;
        // set default values and modes
        double w = getWidth();
        double h = getHeight();
        Point2D pos = view.getViewPoint();
        double newScale = 1.0d;
        // check document-fit mode
        if (getMode() == FIT_NONE)
        {   // adjust to document dimension
            Rectangle2D bounds = getDocument().computeBounds().getBounds2D();
            // The margin is converted to document units, so it becomes getMargin() pixels after
            // the final scaling. For example, 15 at scale 2 gives 7.5 units and then 15 pixels.
            double margin = getMargin()/scale;
            bounds.setFrame(bounds.getX()-margin, bounds.getY()-margin, bounds.getWidth()+2.0d*margin, bounds.getHeight()+2.0d*margin);
            if (getOrientation()==ORIENT_HEIGHT && !abort)
            {   // calculate w as a fixed height factor
                // Height 500 with padded bounds 300 x 150 gives w = 1000, keeping the bounds'
                // aspect ratio.
                w = h*bounds.getWidth()/bounds.getHeight();
            }
            else if (getOrientation()==ORIENT_WIDTH && !abort)
            {   // calculate h as a fixed width factor
                h = w*bounds.getHeight()/bounds.getWidth();
            }
            else
            {   // use the document size
                w = bounds.getWidth();
                h = bounds.getHeight();
            }
            // Maps the padded document width onto w. The aspect ratio is kept, so the height fits
            // as well; in the example above the zoom is 1000/300, about 3.33.
            newScale = w/bounds.getWidth();
            // The view origin is the padded bounds' corner, truncated toward zero.
            pos = new Point((int)bounds.getX(), (int)bounds.getY());
        }
        else if (getMode()==FIT_PAGE)
        {   // adjust to the controlled view
            GraphView virtualView = getView();
            Dimension dim = virtualView.getSize();
            if (getOrientation()==ORIENT_HEIGHT && !abort)
            {   // calculate w as a fixed height factor
                w = h*dim.getWidth()/dim.getHeight();
            }
            else if (getOrientation()==ORIENT_WIDTH && !abort)
            {   // calculate h as a fixed width factor
                h = w*dim.getHeight()/dim.getWidth();
            }
            else
            {   // use the view size
                w = dim.getWidth();
                h = dim.getHeight();
            }
            pos = virtualView.getViewPoint();
            // Keeps the controlled view's zoom, scaled by how much the width changed.
            newScale = virtualView.getZoom()*w/dim.getWidth();
        }
        // apply scale
        w = w*scale;
        // Scale is applied last to size and zoom together. In any other mode this uses the set
        // width, height and current view point at zoom 1.0.
        h = h*scale;
        view.setZoom(newScale*scale);
        view.setSize((int)w, (int)h);
        view.setViewPoint((int)pos.getX(), (int)pos.getY());
    }

    private static final long decryptKey = ConstantTable2.merge(4771647809618138732L, -9205178060919583272L, null)
            .advance(44463103614955L);
}
