/*
 * Writes a table node label to GraphML, either as a column label or as a row label, depending on
 * the flag fixed at construction. writeNodeLabel wraps the inherited label output in a NodeLabel
 * element. writeLabelModel emits the LabelModel element followed by the ModelParameter element.
 * Column and row ids come from a TableIndexMap found in the write context.
 */
package app.graphml.io;

import app.grid.ColumnStrategy;
import app.grid.RowStrategy;
import app.table.Label;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

final class NodeLabelSerializer extends TableSpec {
    /**
     * Chosen once per instance. When true it selects column elements and RowStrategy casts; when
     * false, row elements and ColumnStrategy casts.
     */
    private final boolean columnBased;

    NodeLabelSerializer(boolean columnBased) {
        this.columnBased = columnBased;
    }

    void writeNodeLabel(Label label, XmlWriter writer, WriteContext context) throws WriteException {
        writer.startElement("NodeLabel", "http://www.yworks.com/xml/graphml");
        writeLabel(label, writer, context);
        writer.endElement();
    }

    protected void writeLabelModel(Label label, XmlWriter writer, WriteContext context) {
        writer.startElement("LabelModel", "http://www.yworks.com/xml/graphml");
        if (columnBased) {
            writer.startElement("ColumnNodeLabelModel", "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("offset", ((RowStrategy)label.getModel()).getGap());
            writer.endElement();
        } else {
            writer.startElement("RowNodeLabelModel", "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("offset", ((ColumnStrategy)label.getModel()).getGap());
            writer.endElement();
        }
        // Closes LabelModel before ModelParameter opens, so the two end up as siblings.
        writer.endElement();

        writer.startElement("ModelParameter", "http://www.yworks.com/xml/graphml");
        // The TableIndexMap class is loaded once and cached in TableParser. The looked-up map is
        // used without a null check, so the context must already hold one.
        TableIndexMap map = (TableIndexMap)context.lookup(TableParser.idMapperClass == null ? (TableParser.idMapperClass = TableParser.loadClass("app.graphml.io.TableIndexMap")) : TableParser.idMapperClass);

        Object modelParameter = label.getModelValue();
        if (columnBased) {
            writer.startElement("ColumnNodeLabelModelParameter", "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("id", map.getColumnId(RowStrategy.ofItem(label)));
            writer.writeAttribute("inside", RowStrategy.isInside(modelParameter));
            writer.writeAttribute("verticalPosition", RowStrategy.getRatio(modelParameter));
            writer.endElement();
        } else {
            writer.startElement("RowNodeLabelModelParameter", "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("id", map.getRowId(ColumnStrategy.ofItem(label)));
            writer.writeAttribute("inside", ColumnStrategy.isInside(modelParameter));
            writer.writeAttribute("horizontalPosition", ColumnStrategy.getRatio(modelParameter));
            writer.endElement();
        }
        writer.endElement();
    }
}
