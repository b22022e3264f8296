/*
 * Reads a SimpleStyle element in the yWorks GraphML namespace back into a StyleData holding two
 * line styles and four colors. handle ignores any other node, leaving the request without a value.
 * For each line style, readLineStyle reads the prefixed attributes, and parseLineType maps the
 * type name to a byte. Color attributes that are absent stay null.
 */
package app.grid;

import app.graphml.io.ColorFormat;
import graphml.deserialize.DeserializationHandler;
import graphml.deserialize.DeserializationRequest;
import app.table.ConstantTable2;
import app.table.FontSpec;

import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * {@link graphml.deserialize.DeserializationHandler} for reading simple styles from
 * GraphML Elements.
 *
 *@see StyleData
 *@see SimpleStyleWriter
 */
public class SimpleStyleReader implements DeserializationHandler {

    private static final long stringKey =
            ConstantTable2.merge(-5837181978920755205L, 5070861047278893243L, null).advance(32373149963653L);

    public void handle(DeserializationRequest request) 
    {
        long j = stringKey ^ 0x6553cedaaa68L;
        Node node = request.getNode();
        // The name, namespace and node type must all match; the cast below is safe only because of
        // the ELEMENT_NODE check.
        if (!"SimpleStyle".equals(node.getLocalName())
                || !"http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())
                || node.getNodeType() != Node.ELEMENT_NODE)
            return;

        Element element = (Element)node;
        FontSpec lineStyle = null;
        Color lineColor;
        Color fillColor;
        FontSpec borderLineStyle = readLineStyle(element, "borderLine");
        
        String colorString = element.getAttribute("borderLineColor");
        lineColor = null;
        // An absent attribute reads as an empty string, so the color stays null instead of being
        // parsed.
        if(!"".equals(colorString))
            lineColor = ColorFormat.parse(colorString);

        colorString = element.getAttribute("borderFillColor");
        fillColor = null;
        if(!"".equals(colorString))
            fillColor = ColorFormat.parse(colorString);

        lineStyle = readLineStyle(element, "line");
        
        colorString = element.getAttribute("lineColor");
        Color nodeLineColor = null;
        if(!"".equals(colorString))
            nodeLineColor = ColorFormat.parse(colorString);

        colorString = element.getAttribute("fillColor");
        Color nodeFillColor = null;
        if(!"".equals(colorString))
            nodeFillColor = ColorFormat.parse(colorString);

        // creates a new StyleData instance
        // set the read properties
        StyleData dm = new StyleData(borderLineStyle, lineColor, fillColor,
                lineStyle, nodeLineColor, nodeFillColor);

        // The request's value is set only after every attribute parsed; a malformed number throws
        // before this line.
        request.setValue(dm);
    }

    /**
     * reads the FontSpec information
     */
    private static FontSpec readLineStyle(Element element, String prefix)
    {
        long j = stringKey ^ 0x46f8259ab00L;
        String lineTypeString;
        String lineWidthString;

        lineTypeString = element.getAttribute(prefix+"Type");
        lineWidthString = element.getAttribute(prefix+"Width");

        // Both type and width are needed; without either, no line style is built for this prefix.
        if("".equals(lineTypeString) || "".equals(lineWidthString))
            return null;  // attributes missing

        float lineWidth = Float.parseFloat(lineWidthString);

        // Names other than the five known ones map to the plain line type.
        byte lineType = parseLineType(lineTypeString);

        // custom line types
        if(127 == lineType)
        {
            int cap = 2;
            String capString = element.getAttribute(prefix+"Cap");
            if(!"".equals(capString))
                cap = (Integer.parseInt(capString));

            int join = 1;
            String joinString = element.getAttribute(prefix+"Join");
            if(!"".equals(joinString))
                join = (Integer.parseInt(joinString));

            float miterLimit = 1f;
            String miterLimitString = element.getAttribute(prefix+"MiterLimit");
            if(!"".equals(miterLimitString))
                miterLimit = Float.parseFloat(miterLimitString);

            float dashPhase = 0f;
            String dashPhaseString = element.getAttribute(prefix+"DashPhase");
            if(!"".equals(dashPhaseString))
                dashPhase = Float.parseFloat(dashPhaseString);

            float[] dashArray = null;
            String dashArrayString = element.getAttribute(prefix+"Dash");

            if(!"".equals(dashArrayString))
            {
                // Written dash lists use ", " as separator; Float.parseFloat ignores the space
                // left after splitting, so "4.0, 2.0" reads back as {4.0, 2.0}.
                String[] values = dashArrayString.split(",");
                dashArray = new float[values.length];
                for (int idx = 0; idx < values.length; idx++) {
                    dashArray[idx] = Float.parseFloat(values[idx]);
                }
            }

            return FontSpec.createLineType(lineWidth, cap, join, miterLimit,
                    dashArray, dashPhase);
        }

        // Predefined types take an integer width, so a width of 2.6 becomes 3.
        return FontSpec.getLineType(Math.round(lineWidth), lineType);
    }

    private static byte parseLineType(String typeString)
    {
        long j = stringKey ^ 0x30f5c9d13d41L;
        if("line".equals(typeString))
            return 0;

        if("dashed".equals(typeString))
            return 1;

        if("dotted".equals(typeString))
            return 2;

        if("dashed_dotted".equals(typeString))
            return 3;

        if("custom".equals(typeString))
            return 127;

        // An unknown name falls back to the plain line type, which is also what "line" gives.
        return 0;
    }

}
