/*
 * Serializes an edge's style object into the sink's current section as key/value entries. It
 * writes a type tag chosen by the style's class, settings specific to that class, line width, line
 * type, color, arrows and, when bends exist, the whole path as a nested list of points. Most
 * entries are written only when they differ from an assumed default, so a reader has to supply
 * those defaults itself. Object values become text through ConverterFactory, while ValueSerializer
 * handles Externalizable style property values and the encoding of class names. The public static
 * helpers map style constants to the names used in the file.
 */
package app.graph.label;

import app.table.ArcPath;
import app.table.ArrowHead;
import app.table.BendCursorImpl;
import app.table.BezierPath;
import app.table.CurvePath;
import app.table.CustomPath;
import app.table.FontSpec;
import app.table.Graph2;
import app.table.Label2;
import app.table.PolylinePath;
import app.table.QuadCurvePath;
import app.table.ShapeNode;
import app.table.ConstantTable2;
import app.treemap.TreeEntry;
import app.graph.support.ConverterFactory;
import app.util.Log;
import app.graph.support.Converter;

import java.io.Externalizable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Serializer for the style information of an edge. The
 * information is written into the current section.
 */
public class
EdgeGraphicsWriter implements ElementSerializer {
    private static final long seed = ConstantTable2.merge(-1649250961881051393L, 3230166569593491749L, null).advance(220663803240793L);
    /**
     * Maps each built-in ArrowHead to the name written into the file; filled once on class load.
     */
    static Map nameByArrowType;
    
    static {
        long k = seed ^ 0x405ff28e9fe0L;
        // The map is a raw, mutable HashMap keyed by ArrowHead constants; arrowName falls back to
        // the head's own name for any key missing here.
        nameByArrowType = new HashMap();
        nameByArrowType.put(ArrowHead.DELTA, "delta");
        nameByArrowType.put(ArrowHead.STANDARD, "standard");
        nameByArrowType.put(ArrowHead.DIAMOND, "diamond");
        nameByArrowType.put(ArrowHead.SHORT, "short");
        nameByArrowType.put(ArrowHead.WHITE_DELTA, "white_delta");
        nameByArrowType.put(ArrowHead.WHITE_DIAMOND, "white_diamond");
        nameByArrowType.put(ArrowHead.NONE, "none");
        nameByArrowType.put(ArrowHead.PLAIN, "plain");
        nameByArrowType.put(ArrowHead.CONCAVE, "concave");
        nameByArrowType.put(ArrowHead.CONVEX, "convex");
        nameByArrowType.put(ArrowHead.CIRCLE, "circle");
        nameByArrowType.put(ArrowHead.TRANSPARENT_CIRCLE, "transparent_circle");
        nameByArrowType.put(ArrowHead.DASH, "dash");
        nameByArrowType.put(ArrowHead.SKEWED_DASH, "skewed_dash");
        nameByArrowType.put(ArrowHead.T_SHAPE, "t_shape");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_ONE_OPTIONAL, "crows_foot_one_optional");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_MANY_OPTIONAL, "crows_foot_many_optional");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_ONE_MANDATORY, "crows_foot_one_mandatory");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_MANY_MANDATORY, "crows_foot_many_mandatory");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_ONE, "crows_foot_one");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_MANY, "crows_foot_many");
        nameByArrowType.put(ArrowHead.CROWS_FOOT_OPTIONAL, "crows_foot_optional");
    }

    public void
    write(Object element, ElementSink sink) throws IOException {
        long k = seed ^ 0x4b36e086b8bdL;
        boolean flag = AttributeParser.flag;
        // The element must be a Label2 whose edge is owned by a Graph2, otherwise these casts
        // throw ClassCastException. The two node shapes are looked up once and are used only for
        // the end points of the path.
        Label2 style = (Label2) element;
        TreeEntry edge = style.getEdge();
        Graph2 graph = (Graph2) edge.getOwner();
        ShapeNode sourceShape = graph.getNodeRealizer(edge.getStartNode());
        ShapeNode targetShape = graph.getNodeRealizer(edge.getEndNode());
        //write the type of the edge style
        if (style instanceof ArcPath) {
            // The first matching instanceof test decides the type; a PolylinePath and any other
            // style class write no type entry.
            sink.writeString("type", "arc");
        } else if (style instanceof CurvePath) {
            sink.writeString("type", "spline");
        } else if (style instanceof BezierPath) {
            sink.writeString("type", "bezier");
        } else if (style instanceof QuadCurvePath) {
            sink.writeString("type", "quadCurve");
            sink.writeDouble("quadCurveStraightness", ((QuadCurvePath) style).getStraightness());
        } else if (style instanceof CustomPath) {
            CustomPath customEdge = (CustomPath) style;
            sink.writeString("customconfiguration", customEdge.getConfiguration());
            // write the user data together with its class name
            Object userdata = customEdge.getUserData();
            if (userdata != null) {
                try {
                    // Formatting runs before either key is written, so a value the converter
                    // cannot format leaves neither entry behind. The catch also takes IOExceptions
                    // from the two writes and logs them instead of passing them to the caller.
                    String data = ConverterFactory.getInstance().format(userdata, userdata.getClass());
                    sink.writeString("userdataclass", encodeName(userdata.getClass().getName()));
                    sink.writeString("userdata", data);
                }
                catch (Exception e) {
                    Log.warn(new StringBuffer().append("Could not write userdata ").append(userdata).append(" ").append(e).toString());
                }
            }
            // write the style properties that can be converted to text or are externalizable
            Set styles = customEdge.getStyleProperties();
            // An empty property set writes no styleproperties list. Each entry needs a String key,
            // and a null value gives a property that holds only its name.
            if (styles.size() > 0) {
                sink.beginList("styleproperties");
                for (Iterator iterator = styles.iterator(); iterator.hasNext();) {
                    sink.beginList("property");
                    Map.Entry entry = (Map.Entry) iterator.next();
                    sink.writeString("name", (String) entry.getKey());
                    Object value = entry.getValue();
                    if (value != null) {
                        // A registered converter takes priority over Externalizable: the value is
                        // written as text, with its encoded class name under valueClass. Only
                        // without a converter is an Externalizable value written as binaryValue;
                        // any other value is logged and the property keeps just its name.
                        Converter converter = ConverterFactory.getInstance().getConverter(value.getClass());
                        if (converter != null) {
                            sink.writeString("valueClass", encodeName(value.getClass().getName()));
                            sink.writeString("value", converter.format(value, value.getClass()));
                        } else if (value instanceof Externalizable) {
                            sink.writeString("binaryValue", ValueSerializer.getInstance().format(value, value.getClass()));
                        } else {
                            Log.warn(new StringBuffer().append("Could not write style properties ").append(value).toString());
                        }
                    }
                    sink.endList();
                    if (flag) {
                        break;
                    }
                }
                sink.endList();
            }
        } else if (style instanceof PolylinePath) {
            PolylinePath polyLineEdge = (PolylinePath) style;
            // Smoothing is the only polyline setting recorded, and it is written only when true.
            if (polyLineEdge.isSmoothBends()) {
                sink.writeBoolean("smoothBends", true);
            }
        }
        // line width, line type and color
        FontSpec graphics = style.getLineType();
        // Width is written only when it differs from 1 and is truncated to int, so 2.7 is stored
        // as 2 and 0.5 as 0.
        if (graphics.getLineWidth() != 1f) {
            sink.writeInt("width", (int) graphics.getLineWidth());
        }
        // Type 0 is skipped as the default; lineStyleName gives the names for the other codes.
        if (graphics.getType() != 0) {
            sink.writeString("style", lineStyleName(graphics.getType()));
        }
        //edge color
        if (style.getLineColor() != null) {
            // The color is always formatted as java.awt.Color, whatever its runtime class; a null
            // color writes nothing.
            sink.writeString("fill", ConverterFactory.getInstance().format(style.getLineColor(), java.awt.Color.class));
        }
        // Arrows add only those tags which deviate from the default
        ArrowHead arrow = style.getSourceArrow();
        // Arrows equal to ArrowHead.NONE are left out, so a missing sourceArrow or targetArrow key
        // means no arrow.
        if (arrow != ArrowHead.NONE) {
            sink.writeString("sourceArrow", arrowName(arrow));
        }
        arrow = style.getTargetArrow();
        if (arrow != ArrowHead.NONE) {
            sink.writeString("targetArrow", arrowName(arrow));
        }
        // Miscellaneous attributes
        if (style.isReversedPathRendering()) {
            sink.writeBoolean("reversedPathRendering", true);
        }
        //write type specific attributes
        if (style instanceof ArcPath) {
            ArcPath arcEdge = (ArcPath) style;
            // Arc settings follow the common attributes. All three are written for every arc, so
            // height and ratio are both stored whichever arc type is set.
            sink.writeString("arcType", ratioModeName(arcEdge.getArcType()));
            sink.writeDouble("arcHeight", arcEdge.getArcHeight());
            sink.writeDouble("arcRatio", arcEdge.getArcRatio());
        }
        // the path is written from the source node over the bends to the target node
        int count = style.bendCount();
        // Without bends no Line list is written. With n bends the list holds n + 2 points: the
        // source node's center, each bend in cursor order, then the target node's center, so 2
        // bends give 4 point lists. The end points are node centers, not port positions.
        if (count > 0) {
            sink.beginList("Line");
            sink.beginList("point");
            sink.writeDouble("x", sourceShape.getCenterX());
            sink.writeDouble("y", sourceShape.getCenterY());
            sink.endList();
            BendCursorImpl bc = style.bends();
            while (bc.hasNode()) {
                sink.beginList("point");
                sink.writeDouble("x", bc.bend().getX());
                sink.writeDouble("y", bc.bend().getY());
                sink.endList();
                bc.advance();
                if (flag) break;
            }
            // last point
            sink.beginList("point");
            sink.writeDouble("x", targetShape.getCenterX());
            sink.writeDouble("y", targetShape.getCenterY());
            sink.endList();
            sink.endList();
        }
    }

    /**
     * Protected so that a subclass can change how class names are encoded for both the
     * userdataclass and the valueClass entries.
     */
    protected String encodeName(String name) {
        return ValueSerializer.encodeClassName(name);
    }

    public static String
    ratioModeName(byte mode) {
        long k = seed ^ 0x681fca1ac807L;
        // Mode 0 maps to fixedHeight and any other byte maps to fixedRatio, so 1 and -1 both give
        // fixedRatio.
        return mode == 0 ? "fixedHeight" : "fixedRatio";
    }

    public static String
    arrowName(ArrowHead arrowType) {
        long k = seed ^ 0x743a966edbc0L;
        // The result is the map's name for a built-in head, otherwise the head's own getName().
        // For example, ArrowHead.WHITE_DELTA gives white_delta.
        String name = "standard";
        Object s = nameByArrowType.get(arrowType);
        if (s != null) {
            name = s.toString();
            if (!AttributeParser.flag) {
                return name;
            }
        }
        if (nameByArrowType.get(arrowType) == null) {
            name = arrowType.getName();
        }
        return name;
    }

    public static String
    lineStyleName(byte lineType) {
        long k = seed ^ 0x7caf4eba8dd5L;
        // Codes 0 to 3 have names. Any other code, such as 4, falls through to line, the same
        // result as code 0.
        switch (lineType) {
            case 0:
                return "line";
            case 1:
                return "dashed";
            case 2:
                return "dotted";
            case 3:
                return "dashed_dotted";
        }
        return "line";
    }
}
