package app.graph.label;

import app.geom.Margins;
import app.graph.layout.ViewController;
import app.graph.support.ConverterFactory;
import app.table.AbstractShapeNode;
import app.table.AttributeHolder;
import app.table.FontSpec;
import app.table.ImageNode;
import app.table.ShapeNode;

import java.awt.Color;
import java.io.IOException;

/**
 * Writes the graphics section of a node: its box, its shape or configuration, its colours and its
 * line, under the keys that {@link ShapeNodeBuilder} reads.
 */
public class NodeWriter implements ElementSerializer {

	/** The shape names by shape type. */
	static final String[] shapeNames = {"rectangle", "roundrectangle", "ellipse", "parallelogram", "hexagon",
			"triangle", "rectangle3d", "octagon", "diamond", "trapezoid", "trapezoid2"};

	public void write(Object obj, ElementSink wtr) throws IOException {
		ShapeNode realizer = (ShapeNode) obj;
		wtr.writeDouble("x", realizer.getX());
		wtr.writeDouble("y", realizer.getY());
		wtr.writeDouble("w", realizer.getWidth());
		wtr.writeDouble("h", realizer.getHeight());
		// Only one branch runs. An ImageNode without a URL falls through to the later tests.
		if (realizer instanceof ImageNode && ((ImageNode) realizer).getImageUrl() != null) {
			wtr.writeString("image", ((ImageNode) realizer).getImageUrl().toString());
			wtr.writeBoolean("alphaImage", ((ImageNode) realizer).isAlphaImage());
		} else if (realizer instanceof AttributeHolder) {
			wtr.writeString("customconfiguration", ((AttributeHolder) realizer).getConfiguration());
			if (realizer instanceof ViewController) {
				writeGroup((ViewController) realizer, wtr);
			}
		} else if (realizer instanceof AbstractShapeNode) {
			AbstractShapeNode shape = (AbstractShapeNode) realizer;
			// shapeNames is indexed by shape type. A type outside 0 to 10 throws
			// ArrayIndexOutOfBoundsException.
			wtr.writeString("type", shapeNames[shape.getShapeType()]);
			if (shape.getShadowColor() != null) {
				wtr.writeString("dropShadowColor", format(shape.getShadowColor()));
				wtr.writeInt("dropShadowOffsetX", shape.getShadowOffsetX());
				wtr.writeInt("dropShadowOffsetY", shape.getShadowOffsetY());
			}
		}
		if (realizer.getFillColor() != null) {
			wtr.writeString("fill", format(realizer.getFillColor()));
		} else {
			// A missing fill is written explicitly as hasFill false rather than left out.
			// hasOutline below works the same way.
			wtr.writeBoolean("hasFill", false);
		}
		if (realizer.getFillColor2() != null) {
			wtr.writeString("fill2", format(realizer.getFillColor2()));
		}
		if (realizer.getLineColor() != null) {
			wtr.writeString("outline", format(realizer.getLineColor()));
		} else {
			wtr.writeBoolean("hasOutline", false);
		}
		FontSpec line = realizer.getLineType();
		// The defaults, width 1 and style type 0, are left out. The width is cut to an int, so 2.5
		// is written as 2.
		if (line.getLineWidth() != 1f) {
			wtr.writeInt("outlineWidth", (int) line.getLineWidth());
		}
		if (line.getType() != 0) {
			wtr.writeString("outlineStyle", EdgeGraphicsWriter.lineStyleName(line.getType()));
		}
	}

	/**
	 * The folder state, closed size and insets of a group realizer.
	 */
	private static void writeGroup(ViewController group, ElementSink wtr) throws IOException {
		wtr.writeBoolean("group", true);
		wtr.writeBoolean("closed", group.isClosed());
		wtr.writeDouble("closedWidth", group.getClosedWidth());
		wtr.writeDouble("closedHeight", group.getClosedHeight());
		wtr.writeBoolean("autoResize", group.isAutoResize());
		String[] sides = {"Top", "Left", "Bottom", "Right"};
		// Runs 0 to 3 write the border insets from getValue, and 4 to 7 the minimal insets from
		// getDefaultValue, each in the order Top, Left, Bottom, Right, for example
		// "minimalInsetRight".
		for (int i = 0; i < 8; i++) {
			Margins insets = i < 4 ? group.getValue() : group.getDefaultValue();
			double[] values = {insets.top, insets.left, insets.bottom, insets.right};
			wtr.writeDouble((i < 4 ? "borderInset" : "minimalInset") + sides[i % 4], values[i % 4]);
		}
	}

	private static String format(Color color) {
		return ConverterFactory.getInstance().format(color, Color.class);
	}
}
