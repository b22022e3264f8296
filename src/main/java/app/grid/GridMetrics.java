/*
 * Declares the measurements a grid layout reads from its items. These cover a value that can be
 * read and set, size, index, children, and position and extent as Margins. It also covers
 * hit-testing a point, the edge measures of a Margins, and total width and height.
 */
package app.grid;

import app.geom.Margins;
import app.table.Graph2;
import app.treemap.GraphNode;

import java.util.Collection;

interface GridMetrics {
   double getValue(Object item);

   void setValue(Object item, double value);

   double getSize(Object item);

   Margins getPosition(Object item);

   int getIndex(Object item);

   Collection getChildren(Object item);

   Margins pointToNode(double x, double y);

   double getEdgeStart(Margins margins);

   double getEdgeEnd(Margins margins);

   double getEdgeOffset(Margins margins);

   double getEdgeSize(Margins margins);

   double getTotalWidth();

   double getTotalHeight();

   double getCellBounds(Graph2 graph, GraphNode node);

   Collection getAllNodes();

   Margins getExtent(Object item);
}
