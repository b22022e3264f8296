/*
 * Writes a StyleData value as a SimpleStyle element in the yWorks GraphML namespace, the format
 * SimpleStyleReader parses. The style's getters are queried with the realizer of the graph node
 * being written. Each line style is written through writeLineStyle, and lineTypeName maps its type
 * byte to the name the reader expects. Any color that ColorFormat returns as null is left out.
 */
package app.grid;

import app.graphml.io.ColorFormat;
import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.table.ConstantTable2;
import app.table.FontSpec;
import app.table.Graph2;
import app.table.ShapeNode;
import app.treemap.GraphNode;

/**
 * {@link graphml.io.write.GraphMLSerializer} for writing simple styles to
 * GraphML Elements.
 * <p>
 * Writes a <code>SimpleStyle</code> element for the context value if that
 * value is a {@link StyleData}; otherwise nothing is written.
 * </p>
 *
 * @see StyleData
 * @see SimpleStyleReader
 */
public class SimpleStyleWriter implements GraphMLSerializer {
    private static final String SIMPLE_STYLE_TAG = "SimpleStyle";

    private static final long stringKey =
            ConstantTable2.merge(-9162024439141165338L, 3316659668599882690L, null).advance(90025931688148L);

    public void write(WriterContext context) throws WriteException
    {
        long j = stringKey ^ 0x520fd9079ec8L;
        Object value = context.getValue();

        // Other values are not written and not marked handled, so another serializer may still
        // process them.
        if (value instanceof StyleData)
        {
            StyleData dm = (StyleData)value;
            XmlWriter writer = context.getWriter();
            GraphNode node = (GraphNode)(context.getContext()).getElement();
            Graph2 graph = ((Graph2)(context.getContext()).getGraph());
            // The style getters take a ShapeNode, so the realizer of the current graph node is
            // looked up and passed to each of them.
            ShapeNode pred = graph.getNodeRealizer(node);

            // writes element attributes --> tag SimpleStyle with namespace attributes
            writer.startElement(SIMPLE_STYLE_TAG, "http://www.yworks.com/xml/graphml");

            FontSpec ps = (FontSpec)dm.getBorderStroke(pred);
            if(ps != null)
                writeLineStyle(writer, ps, "borderLine");

            // The borderLineColor attribute gets the style's fill color, and borderFillColor below
            // gets its border color; the reader reads them back in this same order.
            String colorString = ColorFormat.format(dm.getFillColor(pred));
            if(colorString != null)
                writer.writeAttribute("borderLineColor", colorString);

            colorString = ColorFormat.format(dm.getBorderColor(pred));
            if(colorString != null)
                writer.writeAttribute("borderFillColor", colorString);

            ps = (FontSpec)dm.getSelectionStroke(pred);
            if(ps != null)
                writeLineStyle(writer, ps, "line");

            colorString = ColorFormat.format(dm.getSelectionColor(pred));
            if(colorString != null)
                writer.writeAttribute("lineColor", colorString);

            colorString = ColorFormat.format(dm.getTextColor(pred));
            if(colorString != null)
                writer.writeAttribute("fillColor", colorString);
            writer.endElement();
            // Marking the context handled happens only after the element is closed.
            context.setHandled(true);
        }
    }

    private static void writeLineStyle(XmlWriter writer, FontSpec ps, String prefix)
    {
        long j = stringKey ^ 0x4e753f9f6ac0L;
        byte lineType = ps.getType();
        // Type and width are always written, because the reader builds no line style when either
        // is missing.
        writer.writeAttribute(prefix+"Type", lineTypeName(lineType));
        writer.writeAttribute(prefix+"Width", Float.toString(ps.getLineWidth()));

        // custom line types
        if(lineType == 127)
        {
            writer.writeAttribute(prefix+"Cap", ps.getEndCap());
            writer.writeAttribute(prefix+"Join", ps.getLineJoin());
            writer.writeAttribute(prefix+"MiterLimit", ps.getMiterLimit());
            writer.writeAttribute(prefix+"DashPhase", ps.getDashPhase());

            float dashArray[] = ps.getDashArray();

            // An empty dash array writes no Dash attribute, and the reader then keeps its dash
            // array null.
            if(dashArray != null && dashArray.length > 0)
            {
                StringBuffer dashBuffer = new StringBuffer();

                String delim = "";
                for (int i = 0; i < dashArray.length; i++)
                {
                    dashBuffer.append(delim).append(dashArray[i]);
                    // The separator is empty before the first entry and ", " after, so {4.0, 2.0}
                    // is written as "4.0, 2.0".
                    delim = ", ";
                }

                writer.writeAttribute(prefix+"Dash", dashBuffer.toString());
            }
        }
    }

    private static String lineTypeName(byte type)
    {
        long j = stringKey ^ 0x76b1fb3d46d2L;
        switch(type)
        {
            case 1:
                return "dashed";
            case 3:
                return "dashed_dotted";
            case 2:
                return "dotted";
            case 127:
                return "custom";
            case 0:
            // Unknown type bytes are written as "line", which the reader maps back to type 0.
            default:
                return "line";
        }
    }

}
