package app.graph.label;

import app.graph.ColorConverter;
import app.table.ArcEdge;
import app.table.ArrowType;
import app.table.BendCursor;
import app.table.BezierEdge;
import app.table.CustomEdge;
import app.table.FontSpec;
import app.table.Graph2;
import app.table.Label2;
import app.table.PolyLineEdge;
import app.table.QuadCurveEdge;
import app.table.ShapeNode;
import app.table.SplineEdge;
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
    /**
     * Seed is combined with constants in each method and the result is not used afterwards.
     */
    private static final long seed = ConstantTable2.merge(-1649250961881051393L, 3230166569593491749L, null).advance(220663803240793L);
    /**
     * Maps each built-in ArrowType to the name written into the file; filled once on class load.
     */
    static Map nameByArrowType;
    
    static {
        long k = seed ^ 0x405ff28e9fe0L;
        nameByArrowType = new HashMap();
        nameByArrowType.put(ArrowType.DELTA, "delta");
        nameByArrowType.put(ArrowType.STANDARD, "standard");
        nameByArrowType.put(ArrowType.DIAMOND, "diamond");
        nameByArrowType.put(ArrowType.SHORT, "short");
        nameByArrowType.put(ArrowType.WHITE_DELTA, "white_delta");
        nameByArrowType.put(ArrowType.WHITE_DIAMOND, "white_diamond");
        nameByArrowType.put(ArrowType.NONE, "none");
        nameByArrowType.put(ArrowType.PLAIN, "plain");
        nameByArrowType.put(ArrowType.CONCAVE, "concave");
        nameByArrowType.put(ArrowType.CONVEX, "convex");
        nameByArrowType.put(ArrowType.CIRCLE, "circle");
        nameByArrowType.put(ArrowType.TRANSPARENT_CIRCLE, "transparent_circle");
        nameByArrowType.put(ArrowType.DASH, "dash");
        nameByArrowType.put(ArrowType.SKEWED_DASH, "skewed_dash");
        nameByArrowType.put(ArrowType.T_SHAPE, "t_shape");
        nameByArrowType.put(ArrowType.CROWS_FOOT_ONE_OPTIONAL, "crows_foot_one_optional");
        nameByArrowType.put(ArrowType.CROWS_FOOT_MANY_OPTIONAL, "crows_foot_many_optional");
        nameByArrowType.put(ArrowType.CROWS_FOOT_ONE_MANDATORY, "crows_foot_one_mandatory");
        nameByArrowType.put(ArrowType.CROWS_FOOT_MANY_MANDATORY, "crows_foot_many_mandatory");
        nameByArrowType.put(ArrowType.CROWS_FOOT_ONE, "crows_foot_one");
        nameByArrowType.put(ArrowType.CROWS_FOOT_MANY, "crows_foot_many");
        nameByArrowType.put(ArrowType.CROWS_FOOT_OPTIONAL, "crows_foot_optional");
    }

    /**
     * Writes the edge style into the current section: type-specific attributes, then line, arrows,
     * arc settings and bend path.
     */
    public void
    write(Object element, ElementSink sink) throws IOException {
        long k = seed ^ 0x4b36e086b8bdL;
        boolean flag = AttributeParser.flag;
        Label2 style = (Label2) element;
        TreeEntry edge = style.getEdge();
        Graph2 graph = (Graph2) edge.getOwner();
        ShapeNode sourceShape = graph.getNodeShape(edge.getStartNode());
        ShapeNode targetShape = graph.getNodeShape(edge.getEndNode());
        //write the type of the edge style
        if (style instanceof ArcEdge) {
            sink.addStringAttribute("type", "arc");
        } else if (style instanceof SplineEdge) {
            sink.addStringAttribute("type", "spline");
        } else if (style instanceof BezierEdge) {
            sink.addStringAttribute("type", "bezier");
        } else if (style instanceof QuadCurveEdge) {
            sink.addStringAttribute("type", "quadCurve");
            sink.addAttribute("quadCurveStraightness", ((QuadCurveEdge) style).getStraightness());
        } else if (style instanceof CustomEdge) {
            CustomEdge customEdge = (CustomEdge) style;
            sink.addStringAttribute("customconfiguration", customEdge.getConfiguration());
            // write the user data together with its class name
            Object userdata = customEdge.getUserData();
            if (userdata != null) {
                try {
                    // Conversion happens before any attribute is added, so a failed conversion
                    // leaves neither userdataclass nor userdata behind.
                    String data = ConverterFactory.getInstance().format(userdata, userdata.getClass());
                    sink.addStringAttribute("userdataclass", encodeName(userdata.getClass().getName()));
                    sink.addStringAttribute("userdata", data);
                }
                catch (Exception e) {
                    // A failure here is logged and writing continues, so one bad user object does
                    // not abort the whole file.
                    Log.warn(new StringBuffer().append("Could not write userdata ").append(userdata).append(" ").append(e).toString());
                }
            }
            // write the style properties that can be converted to text or are externalizable
            Set styles = customEdge.getStyleProperties();
            if (styles.size() > 0) {
                sink.beginSection("styleproperties");
                for (Iterator iterator = styles.iterator(); iterator.hasNext();) {
                    sink.beginSection("property");
                    // Each element of the style property set is cast to Map.Entry whose key must
                    // be a String; any other element type throws a ClassCastException.
                    Map.Entry entry = (Map.Entry) iterator.next();
                    sink.addStringAttribute("name", (String) entry.getKey());
                    Object value = entry.getValue();
                    // A null value still yields a property section with only its name.
                    if (value != null) {
                        // A registered text converter is preferred; Externalizable values fall
                        // back to a binary form, and anything else is logged and written without a
                        // value.
                        Converter converter = ConverterFactory.getInstance().getConverter(value.getClass());
                        if (converter != null) {
                            sink.addStringAttribute("valueClass", encodeName(value.getClass().getName()));
                            sink.addStringAttribute("value", converter.format(value, value.getClass()));
                        } else if (value instanceof Externalizable) {
                            sink.addStringAttribute("binaryValue", ValueSerializer.getInstance().serialize(value, value.getClass()));
                        } else {
                            Log.warn(new StringBuffer().append("Could not write style properties ").append(value).toString());
                        }
                    }
                    sink.endSection();
                    if (flag) {
                        break;
                    }
                }
                sink.endSection();
            }
        } else if (style instanceof PolyLineEdge) {
            PolyLineEdge polyLineEdge = (PolyLineEdge) style;
            if (polyLineEdge.isSmoothBends()) {
                sink.addAttribute("smoothBends", true);
            }
        }
        // line width, line type and color
        FontSpec graphics = style.getLineStyle();
        // Only a width other than the default of 1 is written, truncated to int, so 2.7 becomes 2.
        if (graphics.getLineWidth() != 1f) {
            sink.addAttribute("width", (int) graphics.getLineWidth());
        }
        // Line type 0 is the plain line and is left out as the default.
        if (graphics.getLineType() != 0) {
            sink.addStringAttribute("style", lineStyleName(graphics.getLineType()));
        }
        //edge color
        if (style.getLineColor() != null) {
            sink.addStringAttribute("fill", ColorConverter.format(style.getLineColor()));
        }
        // Arrows add only those tags which deviate from the default
        ArrowType arrow = style.getSourceArrow();
        // NONE is the default arrow, so it is omitted for both ends.
        if (arrow != ArrowType.NONE) {
            sink.addStringAttribute("sourceArrow", arrowName(arrow));
        }
        arrow = style.getTargetArrow();
        if (arrow != ArrowType.NONE) {
            sink.addStringAttribute("targetArrow", arrowName(arrow));
        }
        // Miscellaneous attributes
        if (style.isReversedPathRendering()) {
            sink.addAttribute("reversedPathRendering", true);
        }
        //write type specific attributes
        if (style instanceof ArcEdge) {
            ArcEdge arcEdge = (ArcEdge) style;
            sink.addStringAttribute("arcType", ratioModeName(arcEdge.getArcType()));
            sink.addAttribute("arcHeight", arcEdge.getArcHeight());
            sink.addAttribute("arcRatio", arcEdge.getArcRatio());
        }
        // the path is written from the source node over the bends to the target node
        int count = style.bendCount();
        if (count > 0) {
            sink.beginSection("Line");
            sink.beginSection("point");
            sink.addAttribute("x", sourceShape.getCenterX());
            sink.addAttribute("y", sourceShape.getCenterY());
            sink.endSection();
            BendCursor bc = style.bends();
            while (bc.ok()) {
                sink.beginSection("point");
                sink.addAttribute("x", bc.current().getX());
                sink.addAttribute("y", bc.current().getY());
                sink.endSection();
                bc.next();
                // When AttributeParser.flag is set, only the first bend is written.
                if (flag) break;
            }
            // last point
            sink.beginSection("point");
            sink.addAttribute("x", targetShape.getCenterX());
            sink.addAttribute("y", targetShape.getCenterY());
            sink.endSection();
            sink.endSection();
        }
    }

    protected String encodeName(String name) {
        return ValueSerializer.encodeClassName(name);
    }

    /**
     * Any mode other than 0 is named fixedRatio.
     */
    public static String
    ratioModeName(byte mode) {
        long k = seed ^ 0x681fca1ac807L;
        return mode == 0 ? "fixedHeight" : "fixedRatio";
    }

    public static String
    arrowName(ArrowType arrowType) {
        long k = seed ^ 0x743a966edbc0L;
        String name = "standard";
        Object s = nameByArrowType.get(arrowType);
        if (s != null) {
            name = s.toString();
            // A mapped name returns at once unless AttributeParser.flag is set, which lets a
            // type-0 custom name replace it.
            if (!AttributeParser.flag) {
                return name;
            }
        }
        if (arrowType.getType() == 0) {
            name = arrowType.getCustomName();
        }
        return name;
    }

    public static String
    lineStyleName(byte lineType) {
        long k = seed ^ 0x7caf4eba8dd5L;
        // Unknown line types are written as "line", the same as type 0.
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
