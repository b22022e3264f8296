/*
 * Reads the children of a table column element into the given column. An Insets child sets the
 * column's insets through TableParser.parseInsets, and a Columns child is handed to
 * TableParser.readFrameChildren with this visitor's parser and context.
 */
package app.graphml.io;

import app.grid.AreaFeature;
import graphml.deserialize.DeserializationContext;

import org.w3c.dom.Node;

class TableColumnVisitor implements NodeVisitor{
		private final AreaFeature column;
		private final DeserializationContext context;
        private final TableParser parser;

		TableColumnVisitor(TableParser parser, AreaFeature column, DeserializationContext context){
            this.parser = parser;
			this.column = column;
			this.context = context;
		}
		
		public boolean visit(Node visited){
			String property = visited.getLocalName();
			if("Insets".equals(property)){
				column.setInsets(TableParser.parseInsets(visited));
			}
			if("Columns".equals(property)){
                TableParser.readFrameChildren(parser,column,visited,context);
			}
			// Nodes with other local names are ignored but still answer true.
			return true; /* interested in all children */
		}

}
