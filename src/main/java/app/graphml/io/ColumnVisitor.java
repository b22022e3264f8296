/*
 * Maps the Column children of a DOM node onto a ColumnParent's column list, passing each Column
 * element to TableParser.readColumn. The n-th element is paired with the n-th existing column, and
 * new columns are appended once the existing ones run out. Non-Column nodes are skipped without
 * advancing index, and index is never reset.
 */
package app.graphml.io;

import graphml.deserialize.DeserializationContext;
import app.table.ConstantTable2;
import app.grid.AreaFeature;
import app.grid.ColumnParent;

import java.util.List;

import org.w3c.dom.Node;

class ColumnVisitor implements NodeVisitor {
	final List children;
	final int childCount;
	int index;
	private final ColumnParent container;
	private final DeserializationContext context;
	private final TableParser parser;
	private static final long seed = ConstantTable2.merge(
			-3987469804137256056L,
			6954859606796411888L, null).advance(114237574820277L);

	ColumnVisitor(TableParser tableParser, ColumnParent columnContainer,
				  DeserializationContext deserializationContext) {
		parser = tableParser;
		container = columnContainer;
		context = deserializationContext;
		children = columnContainer.getColumns();
		// childCount is fixed at construction, so columns appended by addColumn during the visit
		// never count as existing ones.
		childCount = children.size();
		index = 0;
	}

	public boolean visit(Node node) {
		long key = seed ^ 0xe2fc32fdc67L;
		if ("Column".equals(node.getLocalName())) {
			// existing columns are reused in order, further ones are added to the container
			if (index < childCount) {
				parser.readColumn((AreaFeature) children.get(index), node,
						   context);
				if (ConfigFlags.flag != 0) {
					parser.readColumn(container.addColumn(), node, context);
				}
			} else {
				parser.readColumn(container.addColumn(), node, context);
			}
			++index;
		}
		return true;
	}
}
