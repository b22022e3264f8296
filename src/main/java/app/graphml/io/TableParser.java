package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.DomUtils;
import graphml.deserialize.OverlayContext;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriteOverlay;
import graphml.io.write.XmlWriter;
import app.table.Label;
import app.table.ShapeNode;
import app.grid.AreaFeature;
import app.grid.ColumnParent;
import app.grid.ColumnStrategy;
import app.grid.FeatureLayer;
import app.grid.LineFeature;
import app.grid.RowParent;
import app.grid.RowStrategy;
import app.grid.SelectionTarget;
import app.geom.Margins;
import app.label.LabelModel;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for table nodes.
 */
public class TableParser extends GenericNodeRealizerSerializer {

    /**
     * Creates a new instance of TableParser that does not enable leniency.
     */
    public TableParser() {
        // Parsing is strict by default, so errors in node data abort reading.
        this(false);
    }

    /**
     * Creates a new instance of TableParser with the given leniency.
     * @param lenient if <code>true</code>, this parser will be lenient, otherwise not.
     */
    public TableParser( boolean lenient ) {
      this.lenient = lenient;
    }

    /**
     * Indicates if this parser tries to recover from errors while reading node data.
     */
    public boolean isLenient() {
      return lenient;
    }
    private final boolean lenient;

    /**
     * The name that maps to the table node class in the serialization data.
     */
    public String getRealizerName() {
      return "TableNode";
    }

    /**
     * The class of the table nodes this implementation can handle.
     */
    public Class getRealizerClass() {
      return FeatureLayer.class;
    }

    /**
     * Overridden to write table specific settings.
     */
    public void writeChildren( ShapeNode realizer, XmlWriter writer, WriteContext context ) throws WriteException {
      // annotate the context with table specific services
      final WriteOverlay tableContext = new WriteOverlay( context );
      // service for resolving unique IDs for columns and rows
      tableContext.registerService(TableIndexMap.class, new TableIndexMap());

      // let the super class write the labels etc.
      super.writeChildren( realizer, writer, tableContext );

      // write the table contents
      writeTableAttributes((FeatureLayer) realizer, writer, tableContext);
    }

    /**
     * Writes the columns, rows and additional table specific settings.
     */
    protected void writeTableAttributes(FeatureLayer tableNodeRealizer, XmlWriter writer, WriteContext context) {
      // write basic settings
      writer.startElement("Table", app.graphml.Namespaces.GRAPHML_URI)
        .writeAttribute("defaultMinimumColumnWidth", tableNodeRealizer.getDefaultMinimumColumnWidth())
        .writeAttribute("defaultColumnWidth", tableNodeRealizer.getDefaultColumnWidth())
        .writeAttribute("defaultMinimumRowHeight", tableNodeRealizer.getDefaultMinimumRowHeight())
        .writeAttribute("defaultRowHeight", tableNodeRealizer.getDefaultRowHeight())
        .writeAttribute("autoResizeTable" , tableNodeRealizer.isAutoResizeTable());

      writeInsets(tableNodeRealizer.getDefaultColumnInsets(), "DefaultColumnInsets", writer);
      writeInsets(tableNodeRealizer.getDefaultRowInsets(), "DefaultRowInsets", writer);

      // write additional table inset settings
      final SelectionTarget cinfo = tableNodeRealizer.getSelectionTarget();

      writeInsets(cinfo.getStyle(), "Insets", writer);

      // write the column and row groups
      writeColumns(cinfo.getColumns(), writer, context);
      writeRows(cinfo.getRows(), writer, context);

      writer.endElement();
    }

    private void writeColumns(List cc, XmlWriter writer, WriteContext context) {
      // An empty list writes no Columns element at all rather than an empty one.
      if (!cc.isEmpty()) {
        writer.startElement("Columns", app.graphml.Namespaces.GRAPHML_URI);
        for(Iterator it = cc.iterator(); it.hasNext();) {
          AreaFeature cfi = (AreaFeature) it.next();
          writeColumn(cfi, writer, context);
        }
        writer.endElement();
      }
    }

    /**
     * Writes the column and its child columns.
     */
    protected void writeColumn(AreaFeature cfi, XmlWriter writer, WriteContext context) {
      XmlWriter colElem = writer.startElement("Column", app.graphml.Namespaces.GRAPHML_URI);
      // Depends on the id service that writeChildren registers. A new instance is made for each
      // node written, so the column and row ids come from a mapping scoped to that one table node.
      TableIndexMap map = (TableIndexMap) context.lookup(TableIndexMap.class);
      colElem.writeAttribute("id", map.getColumnId(cfi))
             .writeAttribute("minimumWidth", cfi.getMinWidth())
             .writeAttribute("width", cfi.getWidth());

      // Insets are written before the child columns, and the children nest inside this Column
      // element through the recursion at 138.
      writeInsets(cfi.getInsets(), "Insets", writer);
      writeColumns(cfi.getColumns(), writer, context);
      writer.endElement();
    }

    private void writeRows(List cc, XmlWriter writer, WriteContext context) {
      if (!cc.isEmpty()) {
        writer.startElement("Rows", app.graphml.Namespaces.GRAPHML_URI);
        for(Iterator it = cc.iterator(); it.hasNext();) {
          LineFeature cfi = (LineFeature) it.next();
          writeRow(cfi, writer, context);
        }
        writer.endElement();
      }
    }

    protected void writeRow(LineFeature cfi, XmlWriter writer, WriteContext context) {
      XmlWriter rowElem = writer.startElement("Row", app.graphml.Namespaces.GRAPHML_URI);
      // Same dependency on the id service registered in writeChildren as in writeColumn.
      TableIndexMap map = (TableIndexMap) context.lookup(TableIndexMap.class);
      rowElem.writeAttribute("id", map.getRowId(cfi))
             .writeAttribute("minimumHeight", cfi.getMinimumSize())
             .writeAttribute("height", cfi.getHeight());

      // Insets are written before the child rows, which nest inside this Row element.
      writeInsets(cfi.getInsets(), "Insets", writer);
      writeRows(cfi.getRows(), writer, context);

      writer.endElement();
    }

    private void writeInsets(Margins insets, String elemName, XmlWriter writer) {
      writer.startElement(elemName, app.graphml.Namespaces.GRAPHML_URI)
        .writeAttribute("top", insets.top)
        .writeAttribute("left", insets.left)
        .writeAttribute("bottom", insets.bottom)
        .writeAttribute("right", insets.right)
        .endElement();
    }

    /**
     * Writes the given label, using a dedicated serializer for row and column label models.
     */
    protected void writeNodeData( Label realizer, XmlWriter writer, WriteContext context ) throws WriteException {
      final LabelModel model = realizer.getModel();
      // RowStrategy is tested first, so a model that is both a RowStrategy and a ColumnStrategy is
      // written as a row label.
      if( model instanceof RowStrategy) {
        new NodeLabelSerializer(true).writeNodeLabel( realizer, writer, context );
      } else if( model instanceof ColumnStrategy) {
        new NodeLabelSerializer(false).writeNodeLabel( realizer, writer, context );
      } else {
        super.writeNodeData( realizer, writer, context );
      }
    }

    /**
     * Overriden to add table registry services to the context.
     */
    public void readNode(ShapeNode realizer, Node n, DeserializationContext context) throws DeserializationException {
      // annotate the context with table specific services
      final OverlayContext tableContext = new OverlayContext( context );
      // for column and row templates
      tableContext.registerService( TemplateRegistry.class, new TemplateRegistry());

      // Throws ClassCastException for any realizer that is not a table node.
      final FeatureLayer tnr = (FeatureLayer) realizer;

      // read the table-specific settings like columns and rows, if any
      Node tableNode = DomUtils.getChild(n, "Table", app.graphml.Namespaces.GRAPHML_URI);
      if( tableNode != null )
        readTableAttributes(tnr, tableNode, tableContext);

      // This is read after readTableAttributes, so it reflects the file's autoResizeTable value
      // when the Table element is present.
      final boolean autoRowHeight = tnr.isAutoResizeTable();
      if (autoRowHeight) {
        // switch off automatic table resizing while parsing
        tnr.setAutoResizeTable(false);
      }

      // let the super class do its work
      super.readNode( realizer, n, tableContext );
      // restore automatic table resizing
      if (autoRowHeight) {
        // Resizing is restored only if it was on before, so a table read with it off stays off
        // after super.readNode.
        tnr.setAutoResizeTable(true);
      }
    }

    /**
     * Reads the column and row definitions.
     */
    public void readTableAttributes(FeatureLayer tableNodeRealizer, Node node, DeserializationContext context) {
      // read basic settings
      final NamedNodeMap atts = node.getAttributes();

      final Node columnWidthNode = atts.getNamedItem("defaultColumnWidth");
      final double oldColumnWidth = columnWidthNode != null ? Double.parseDouble(columnWidthNode.getNodeValue()) : tableNodeRealizer.getDefaultColumnWidth();
      // The real default is zeroed here and only put back at 261, after the child elements have
      // been visited, so columns and rows read from this element see a default width of 0. An
      // absent attribute keeps the current value: with no defaultColumnWidth and a current value
      // of 80, 261 sets 80 again.
      tableNodeRealizer.setDefaultColumnWidth(0);

      final Node minimumColumnWidthNode = atts.getNamedItem("defaultMinimumColumnWidth");
      final double oldMinimumColumnWidth = minimumColumnWidthNode != null ? Double.parseDouble(minimumColumnWidthNode.getNodeValue()) : tableNodeRealizer.getDefaultMinimumColumnWidth();
      tableNodeRealizer.setDefaultMinimumColumnWidth(0);

      final Node rowHeightNode = atts.getNamedItem("defaultRowHeight");
      final double oldRowHeight = rowHeightNode != null ? Double.parseDouble(rowHeightNode.getNodeValue()) : tableNodeRealizer.getDefaultRowHeight();
      tableNodeRealizer.setDefaultRowHeight(0);

      final Node minimumRowHeightNode = atts.getNamedItem("defaultMinimumRowHeight");
      final double oldMinimumRowHeight = minimumRowHeightNode != null ? Double.parseDouble(minimumRowHeightNode.getNodeValue()) : tableNodeRealizer.getDefaultMinimumRowHeight();
      tableNodeRealizer.setDefaultMinimumRowHeight(0);

      final Node autoResizeTableNode = atts.getNamedItem("autoResizeTable");
      // Boolean.valueOf gives true only for "true" in any letter case; any other text reads as
      // false.
      final boolean autoResizeTable = autoResizeTableNode != null ? Boolean.valueOf(autoResizeTableNode.getNodeValue()).booleanValue() : tableNodeRealizer.isAutoResizeTable();

      Margins columnInsets = tableNodeRealizer.getDefaultColumnInsets();
      tableNodeRealizer.setDefaultColumnInsets(null);
      Margins rowInsets = tableNodeRealizer.getDefaultRowInsets();
      tableNodeRealizer.setDefaultRowInsets(null);

      // Automatic resizing stays off while the child elements are read. Line 265 then applies the
      // file's flag, or the previous flag if the attribute is absent.
      tableNodeRealizer.setAutoResizeTable(false);

      // visitor collects the insets, if any
      final Margins[] insets = {columnInsets, rowInsets};
      // The handler may replace the array entries. Any entry it leaves alone still holds the
      // realizer's earlier default insets, which 258 and 259 put back after they were nulled at
      // 246 and 248.
      forEachChildElement(node, new NodeInsetsHandler(this, insets, tableNodeRealizer, context));
      columnInsets = insets[0];
      rowInsets = insets[1];

      tableNodeRealizer.setDefaultColumnInsets(columnInsets);
      tableNodeRealizer.setDefaultRowInsets(rowInsets);

      tableNodeRealizer.setDefaultColumnWidth(oldColumnWidth);
      tableNodeRealizer.setDefaultMinimumColumnWidth( oldMinimumColumnWidth);
      tableNodeRealizer.setDefaultRowHeight(oldRowHeight);
      tableNodeRealizer.setDefaultMinimumRowHeight(oldMinimumRowHeight);
      tableNodeRealizer.setAutoResizeTable(autoResizeTable);
    }

    private void readChildrenOfFrame(ColumnParent col, Node node, final DeserializationContext context) {
      final ColumnVisitor handler = new ColumnVisitor( this, col, context );
      forEachChildElement(node, handler);
    }

    protected void readColumn(AreaFeature defaultCol, Node node, final DeserializationContext context) {
      // read the attributes
      final NamedNodeMap atts = node.getAttributes();
      final Node idNode = atts.getNamedItem("id");
      // Needs the template service registered in readNode. Columns are stored as container templates,
      // while rows at 304 use putDefaultTemplate.
      if (idNode != null) {
        ( (TemplateRegistry) context.lookupInstance(TemplateRegistry.class)).putContainerTemplate(idNode.getNodeValue(), defaultCol);
      }

      final Node minCwNode = atts.getNamedItem("minimumWidth");
      if (minCwNode != null) {
        defaultCol.setMinWidth(Double.parseDouble(minCwNode.getNodeValue()));
      }

      final Node cwNode = atts.getNamedItem("width");
      if (cwNode != null) {
        defaultCol.setWidth(Double.parseDouble(cwNode.getNodeValue()));
      }

      // visit child elements
      forEachChildElement(node, new TableColumnVisitor( this, defaultCol, context ));
    }

    private void readChildrenOfBox(RowParent row, Node node, final DeserializationContext context) {
      final RowElementHandler handler = new RowElementHandler( this, row, context );
      forEachChildElement(node, handler);
    }

    protected void readRow(LineFeature defaultRow, Node node, final DeserializationContext context) {
      // read the attributes
      final NamedNodeMap atts = node.getAttributes();
      final Node idNode = atts.getNamedItem("id");
      // Needs the template service registered in readNode.
      if (idNode != null) {
        ( (TemplateRegistry) context.lookupInstance(TemplateRegistry.class)).putDefaultTemplate(idNode.getNodeValue(), defaultRow);
      }

      final Node minRhNode = atts.getNamedItem("minimumHeight");
      if (minRhNode != null) {
        defaultRow.setMinimumSize(Double.parseDouble(minRhNode.getNodeValue()));
      }

      final Node rhNode = atts.getNamedItem("height");
      if (rhNode != null) {
        defaultRow.setHeight(Double.parseDouble(rhNode.getNodeValue()));
      }

      // visit child elements
      forEachChildElement(node, new RowVisitor( this, defaultRow, context ));
    }

    /**
     * A missing side becomes 0, not the previous value. An Insets element with only top="5" yields
     * Margins(5, 0, 0, 0).
     */
    private static Margins readInsets(Node insetsNode){
      final NamedNodeMap atts = insetsNode.getAttributes();

      double top = 0;
      double left = 0;
      double bottom = 0;
      double right = 0;

      // parse the strings
      Node topNode = atts.getNamedItem("top");
      if (topNode != null) {
        top = Double.parseDouble( topNode.getNodeValue());
      }

      Node leftNode = atts.getNamedItem("left");
      if (leftNode != null) {
        left = Double.parseDouble( leftNode.getNodeValue());
      }

      Node bottomNode = atts.getNamedItem("bottom");
      if (bottomNode != null) {
        bottom = Double.parseDouble( bottomNode.getNodeValue());
      }

      Node rightNode = atts.getNamedItem("right");
      if (rightNode != null) {
        right = Double.parseDouble( rightNode.getNodeValue());
      }
      // The argument order top, left, bottom, right matches the attribute order used by
      // writeInsets.
      return new Margins(top, left, bottom, right);
    }

    protected void readNodeData(ShapeNode realizer, Node dataElement, DeserializationContext context) throws DeserializationException {
      final boolean lenient = isLenient(); // lenient parsing enabled?
      try {
        if(LabelModelParameterSerializer.canHandle(dataElement)) {
          LabelModelParameterSerializer ser = new LabelModelParameterSerializer( (FeatureLayer) realizer );
          Label lr = ser.createDefaultParameter(context, dataElement);
          ser.applyModelParameter( context, dataElement, lr);
          // The label is added only after its parameter is applied. If 358 or 359 throws in
          // lenient mode, no partially built label is attached.
          realizer.addLabel(lr);
        } else {
          super.readNodeData(realizer, dataElement, context);
        }
      } catch( DeserializationException ex ) {
        // In lenient mode the failing data element is dropped and reading goes on with the next
        // one. Non-lenient mode propagates the exception unchanged.
        if( !lenient ) {
          throw ex; // rethrow and abort parsing
        } else {
          // ignore, recovered from an error
        }
      } catch( RuntimeException ex ) {
        if( !lenient ) {
          throw ex; // rethrow and abort parsing
        } else {
          // ignore, recovered from an error
        }
      }
    }

    /**
     * Traverses the child nodes of the given node and calls the visitor for each
     * child element in the GraphML namespace.
     * Traversal stops as soon as the visitor returns <code>false</code>.
     * This method ignores the Text, Attr, EntityReference and all other XML DOM nodes.
     * @param node the DOM node.
     * @param visitor the visitor.
     */
    private static void forEachChildElement(Node node, NodeVisitor visitor) {
      final NodeList l = node.getChildNodes();
      if( l == null ) {
        return;
      }
      // The length is read once, before any visitor runs.
      final int len = l.getLength();
      for (int i = 0; i < len; i++) {
        final Node n = l.item(i);
        // The namespace is compared exactly. Elements without a namespace URI, as from a DOM built
        // without namespace awareness, are never visited.
        if( n.ELEMENT_NODE == n.getNodeType() && app.graphml.Namespaces.GRAPHML_URI.equals( n.getNamespaceURI() ) ) {
          // A visitor returning false skips all remaining siblings, not just the current element.
          if( !visitor.visit( n ) ) {
            // abort
            return;
          }
        }
      }
    }

    // package-level access for the child element handlers
    static Margins parseInsets(Node node) {
      return readInsets(node);
    }

    static void readFrameChildren(TableParser parser, ColumnParent col, Node node, DeserializationContext context) {
      parser.readChildrenOfFrame(col, node, context);
    }

    static void readBoxChildren(TableParser parser, RowParent row, Node node, DeserializationContext context) {
      parser.readChildrenOfBox(row, node, context);
    }

    static void visitChildElements(Node node, NodeVisitor visitor) {
      forEachChildElement(node, visitor);
    }

    /**
     * The id map and the template registry are looked up by these classes, loaded on first use.
     */
    static Class idMapperClass;

    static Class tableLookupClass;

    static Class loadClass(String name) {
      try {
        return Class.forName(name);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
