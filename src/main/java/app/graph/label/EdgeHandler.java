/*
 * Turns an edge's graphics block into a visual edge object. Attributes are collected while
 * parsing, the Line child supplies the point list, and a styleproperties child, created on demand,
 * gathers style values. endElement picks the path class from "type" or "customconfiguration" and
 * then applies colour, arrows, line type, bends and arc settings in that order. getRealizer and
 * getResult return the object built by the last endElement, and reset clears it along with the
 * points and the collected arrow names.
 */
package app.graph.label;

import app.geom.PointD;
import app.graph.support.ConverterFactory;
import app.util.Log;
import app.table.ArcPath;
import app.table.ArrowHead;
import app.table.BezierPath;
import app.table.CurvePath;
import app.table.CustomPath;
import app.table.FontSpec;
import app.table.Label2;
import app.table.PolylinePath;
import app.table.QuadCurvePath;
import app.treemap.EdgeCollection;
import app.treemap.LinkedMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EdgeHandler extends AttributeParser {
    private Label2 realizer;
    private LinkedMap edgeObject;
    private BendPointParser lineHandler;
    private StylePropertiesHandler userDataHandler;
    /**
     * Every value written under the key "arrow" is appended here. It is only a fallback for ends
     * that have no sourceArrow or targetArrow attribute.
     */
    private Collection arrowNames = new ArrayList();

    public EdgeHandler() {

        this.lineHandler = new BendPointParser();
        this.addChild("Line", this.lineHandler);

    }

    public void writeAttribute(String key, String value) {

        super.writeAttribute(key, value);
        if ("arrow".equals(key)) {
            this.arrowNames.add(value);
        }

    }

    /**
     * A fresh StylePropertiesHandler is created and registered for each styleproperties element
     * before super.startElement runs for that key.
     */
    public void startElement(String key) {

        if ("styleproperties".equals(key)) {
            this.userDataHandler = new StylePropertiesHandler(this);
            this.addChild(key, this.userDataHandler);
        }
        super.startElement(key);
    }

    public void reset() {

        super.reset();
        this.realizer = null;
        this.edgeObject = null;
        this.arrowNames.clear();
    }

    public void onChildCompleted(AttributeParser childHandler) {

        if (childHandler == this.lineHandler) {
            this.edgeObject = this.lineHandler.getPoints();
        }
    }

    /**
     * "type" takes precedence over "customconfiguration". An unrecognised type value, or neither
     * attribute, yields a PolylinePath.
     */
    public void endElement() {

        if (this.attributes.containsKey("type")) {
            String type = this.getString("type");
            if (type.equals("arc")) {
                this.realizer = new ArcPath();
            } else if (type.equals("spline")) {
                this.realizer = new CurvePath();
            } else if (type.equals("bezier")) {
                this.realizer = new BezierPath();
            } else if (type.equals("quadCurve")) {
                this.realizer = new QuadCurvePath();
            } else {
                this.realizer = new PolylinePath();
            }
        } else if (this.attributes.containsKey("customconfiguration")) {
            String configuration = this.getString("customconfiguration");
            CustomPath customPath = new CustomPath();
            customPath.setConfiguration(configuration);
            // User data needs both a value and a class name. Any Exception or LinkageError from
            // class lookup or conversion is logged, and the path is kept without user data.
            if (this.attributes.containsKey("userdata") && this.attributes.containsKey("userdataclass")) {
                String userData = this.getString("userdata");
                String userDataClass = this.getString("userdataclass");

                try {
                    customPath.setUserData(this.parseUserData(userData, userDataClass));
                } catch (Exception e) {
                    Log.warn("Could not parse userdata " + userData + " [" + userDataClass + "] " + e);
                } catch (LinkageError e) {
                    Log.warn("Could not parse userdata " + userData + " [" + userDataClass + "] " + e);
                }
            }

            if (this.userDataHandler != null) {
                this.userDataHandler.writeTo(customPath);
                // The handler is dropped after writing so a later custom edge does not receive
                // these style values; writeTo also empties its map.
                this.userDataHandler = null;
            }

            this.realizer = customPath;
        } else {
            this.realizer = new PolylinePath();
        }

        if (this.realizer instanceof PolylinePath) {
            PolylinePath polyline = (PolylinePath) this.realizer;
            // smoothBends only affects polyline paths and is ignored for the other types.
            if (this.getBoolean("smoothBends")) {
                polyline.setSmoothBends(true);
            }
        }

        // The misspelled key is read first, the correct spelling is the fallback.
        if (this.attributes.containsKey("quadCurveStraigtness") && this.realizer instanceof QuadCurvePath) {
            ((QuadCurvePath) this.realizer).setStraightness(this.getDouble("quadCurveStraigtness"));
        } else if (this.attributes.containsKey("quadCurveStraightness") && this.realizer instanceof QuadCurvePath) {
            ((QuadCurvePath) this.realizer).setStraightness(this.getDouble("quadCurveStraightness"));
        }

        if (this.attributes.containsKey("fill")) {
            // The fill text is converted to a java.awt.Color through ConverterFactory.
            this.realizer.setLineColor((java.awt.Color) app.graph.support.ConverterFactory.getInstance().parse(this.getString("fill"), java.awt.Color.class));
        }

        // An explicit sourceArrow wins. Otherwise an arrow value of "first" or "both" gives the
        // standard head, and with neither the path keeps its own default.
        if (this.attributes.containsKey("sourceArrow")) {
            this.realizer.setSourceArrow(parseArrowStyle(this.getString("sourceArrow")));
        } else if (this.arrowNames.contains("first") || this.arrowNames.contains("both")) {
            this.realizer.setSourceArrow(ArrowHead.STANDARD);
        }

        if (this.attributes.containsKey("targetArrow")) {
            this.realizer.setTargetArrow(parseArrowStyle(this.getString("targetArrow")));
        } else if (this.arrowNames.contains("last") || this.arrowNames.contains("both")) {
            this.realizer.setTargetArrow(ArrowHead.STANDARD);
        }

        // Either spelling of the key turns reversed rendering on, and neither turns it off.
        if (this.getBoolean("reversedPathRendering") || this.getBoolean("reversePathRendering")) {
            this.realizer.setReversedPathRendering(true);
        }

        // Width defaults to 1 and the style goes through parseLineStyle, so width 2 with "dashed"
        // requests getLineType(2, 1).
        this.realizer.setLineType(FontSpec.getLineType(this.getInt("width", 1), parseLineStyle(this.getString("style"))));
        if (this.edgeObject != null && this.edgeObject.size() > 2) {
            // The first and last points are the edge's end points; only the ones between become bends.
            EdgeCollection cursor = this.edgeObject.cursor();
            int remaining = this.edgeObject.size() - 2;

            // The first advance moves off the first point. Each pass then reads the current point
            // and advances, so with 5 points the loop appends points 2 to 4 and never reads the
            // last one.
            for (cursor.advance(); remaining > 0; --remaining) {
                PointD point = (PointD) cursor.getValue();
                cursor.advance();
                this.realizer.appendBend(point.getX(), point.getY());
            }
        }

        // Arc settings apply only to ArcPath. A missing arcType becomes 1, because only
        // "fixedHeight" maps to 0.
        if (this.realizer instanceof ArcPath) {
            ArcPath arc = (ArcPath) this.realizer;
            arc.setArcType(parseArcType(this.getString("arcType")));
            arc.setArcRatio((float) this.getDouble("arcRatio"));
            arc.setArcHeight((float) this.getDouble("arcHeight"));
        }

    }

    protected String resolveClass(String className) {

        return ValueSerializer.decodeClassName(className);
    }

    /**
     * The class name goes through resolveClass before Class.forName, and ConverterFactory converts
     * the text to that class. An unknown class surfaces as ClassNotFoundException to the caller.
     */
    Object parseUserData(String value, String className) throws ClassNotFoundException {

        return ConverterFactory.getInstance().parse(value, Class.forName(this.resolveClass(className)));
    }

    public static byte parseArcType(String value) {

        if ("fixedHeight".equals(value)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Null and unknown names give 0, the same as "line".
     */
    public static byte parseLineStyle(String value) {

        if ("line".equals(value)) {
            return 0;
        } else if ("dashed".equals(value)) {
            return 1;
        } else if ("dotted".equals(value)) {
            return 2;
        } else {
            return (byte) ("dashed_dotted".equals(value) ? 3 : 0);
        }
    }

    public Label2 getRealizer() {

        return this.realizer;
    }

    public Object getResult() {

        return this.realizer;
    }

    /**
     * Name lookup for arrow heads, where both "none" and the empty string map to NONE.
     */
    static final Map arrowStyles = new HashMap();

    static {
        arrowStyles.put("delta", ArrowHead.DELTA);
        arrowStyles.put("standard", ArrowHead.STANDARD);
        arrowStyles.put("diamond", ArrowHead.DIAMOND);
        arrowStyles.put("short", ArrowHead.SHORT);
        arrowStyles.put("white_delta", ArrowHead.WHITE_DELTA);
        arrowStyles.put("white_diamond", ArrowHead.WHITE_DIAMOND);
        arrowStyles.put("none", ArrowHead.NONE);
        arrowStyles.put("", ArrowHead.NONE);
        arrowStyles.put("plain", ArrowHead.PLAIN);
        arrowStyles.put("concave", ArrowHead.CONCAVE);
        arrowStyles.put("convex", ArrowHead.CONVEX);
        arrowStyles.put("circle", ArrowHead.CIRCLE);
        arrowStyles.put("transparent_circle", ArrowHead.TRANSPARENT_CIRCLE);
        arrowStyles.put("dash", ArrowHead.DASH);
        arrowStyles.put("skewed_dash", ArrowHead.SKEWED_DASH);
        arrowStyles.put("t_shape", ArrowHead.T_SHAPE);
        arrowStyles.put("crows_foot_one_optional", ArrowHead.CROWS_FOOT_ONE_OPTIONAL);
        arrowStyles.put("crows_foot_many_optional", ArrowHead.CROWS_FOOT_MANY_OPTIONAL);
        arrowStyles.put("crows_foot_one_mandatory", ArrowHead.CROWS_FOOT_ONE_MANDATORY);
        arrowStyles.put("crows_foot_many_mandatory", ArrowHead.CROWS_FOOT_MANY_MANDATORY);
        arrowStyles.put("crows_foot_one", ArrowHead.CROWS_FOOT_ONE);
        arrowStyles.put("crows_foot_many", ArrowHead.CROWS_FOOT_MANY);
        arrowStyles.put("crows_foot_optional", ArrowHead.CROWS_FOOT_OPTIONAL);
    }

    /**
     * The table is tried first, then ArrowHead.forName, and any name neither resolves falls back
     * to STANDARD, so the result is never null.
     */
    public static ArrowHead parseArrowStyle(String name) {

        ArrowHead arrow = (ArrowHead) arrowStyles.get(name);
        if (arrow == null) {
            arrow = ArrowHead.forName(name);
        }

        if (arrow == null) {
            arrow = ArrowHead.STANDARD;
        }

        return arrow;
    }
}
