package layout.orthogonal.cluster;

import app.geom.Bend;
import app.geom.BendStyle;
import app.geom.EdgeLabelLayoutModel;
import app.geom.LabelPlacer;
import app.geom.LayoutGraphModel;
import app.geom.Margins;
import app.geom.PortSide;
import app.geom.orthogonal.CellSize;
import app.geom.orthogonal.halo.BendSource;
import app.geom.orthogonal.labeling.LabelKeys;
import app.geom.stage.EdgeRecord;
import app.geom.stage.LayoutContext;
import app.geom.stage.LayoutStage;
import app.geom.Rect;
import app.geom.Transform;
import app.shapes.BoundsItem;
import app.geom.PointD;
import app.geom.YDimensionModel;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.EdgeCollection;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.Property;
import app.treemap.TreeEntry;
import app.treemap.ValueWriter;
import app.graph.support.IntArrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A LayoutStage that keeps the bends of each edge, hands them on to the parts
 * of split edges and finally places the bends beside the ports of their edges,
 * moving them out of the halos of other nodes and labels.
 */
public class NodeSplitter implements LayoutStage
{
// the key under which the bends of the split nodes are published in the graph
public static final Object EDGE_LABEL_REF_KEY = "EDGE_LABEL_REF";

// the MARGIN specifies the distance kept to overlapping rectangles
private static final double MARGIN = 5.0;

// results of sideCode()
private static final int SIDE_TOP    = 0x00;
private static final int SIDE_BOTTOM = 0x01;
private static final int SIDE_RIGHT  = 0x02;
private static final int SIDE_LEFT   = 0x03;
private static final int SIDE_NONE   = 0x04;

// storing the GridController for convenience
protected GridController layoutGraph;

protected LayoutContext layouter;

// the graph being layouted
protected LayoutGraphModel graph;

// the container to store the bend lists of the edges
protected Property edgeBends;

// container for the bend assigned to each node created by a split
protected DoubleMap nodeBends;

// the frame of the first edge label found
protected Transform labelFrame;

// a cell size provider used to set node sizes resulting from
// node splits that calculated in this class
protected Property cellSizes;

// stores for each bend whether its edge carries no labels
protected ValueWriter portConstraints;

// true while endLayout() runs; a split then spreads the bends instead of distributing them
protected boolean isLayouting = false;

// Helper member to store the spacing
protected int spacing;

// a label placer used to place labels attached to bends after splitting
protected LabelPlacer labelPlacer;

// for memorizing the splitted bends;
protected List splittedBends = new ArrayList();



/**
 * Creates a new instance of this class.
 */
public NodeSplitter()
	{
		isLayouting = false;
    splittedBends = new ArrayList();
    }


/**
 * Collects the bends of all edges and registers this stage at the context.
 *
 * @param context the object to access some tasks in the super-layouter
 * @param orderDP provides the bends of each edge
 * @param spacing the distance between two edges
 */
public void doLayout(LayoutContext context, Handle orderDP, int spacing)
	{
    boolean cancelled = GridController.cancelled;

    this.layouter = context;

    this.spacing = spacing;

    // backup the graph
    graph = (LayoutGraphModel) context.getGraph();

    // initialize the bend containers
    edgeBends = graph.createEdgeMap();
    nodeBends = graph.createNodeMap();

    labelFrame = null;

    splittedBends.clear();

    portConstraints = IntArrays.create();

    // publish the bends of the split nodes
    graph.addDataProvider(EDGE_LABEL_REF_KEY, nodeBends);

    EdgeIterator edges = graph.edges();
    while (edges.hasNode())
    {
        TreeEntry edge = edges.getNode();

        // check if there are labels attached to this edge
        boolean labelled = isLabelled(edge, graph);

        // get the bends of this edge
        Object obj = orderDP.get(edge);
        Bend[] orgBends = (Bend[]) obj;

      	if (cancelled) return;

        if (orgBends != null)
            {
            ArrayList newBends = new ArrayList(orgBends.length);

            for (int i=0; i<orgBends.length; i++)
                {
                // The flag is true when the edge has no labels; the right-moving pass in
                // placeLabels() only moves bends whose flag is true.
                portConstraints.setBool(orgBends[i], !labelled);

                newBends.add(orgBends[i]);

            	if (cancelled) break;
                }

            // remember this splitted bends for the LabelPlacer
            splittedBends.addAll(newBends);

            // The order of splittedBends is kept as given; only the list stored for the edge is
            // sorted.
            Collections.sort(newBends, new BendOrder());

            edgeBends.setObject(edge, newBends);

            // Only the label frame of the first edge that has bends and labels is kept.
            if (labelFrame == null)
            {
                EdgeLabelLayoutModel[] eLabels = graph.getEdgeLabels(edge);
                if (eLabels != null && eLabels.length > 0)
                  this.labelFrame = eLabels[0].getAbsoluteBox();
            }
            }

        edges.advance();

    	if (cancelled) break;
		} // for edges

    context.register(this);

    // create the LabelPlacer
    labelPlacer = new LabelPlacer();
    }

/**
 * Sets the CellSize provider. It is filled with the sizes of the parts of
 * split edges.
 * @param cellSizes Read/writable CellSize provider that will be filled by
 * this stage
 */
public void setCellSizes(Property cellSizes)
  {
  this.cellSizes = cellSizes;
  }

/**
 * Sets the adapter to the input graph.
 * @param routingGraph the GridController instance to be attached to the
 * input graph
 */
public void setGraph(GridController routingGraph)
  {
  this.layoutGraph = routingGraph;
  }

/**
 * Removes the data created by this stage from the graph and unregisters
 * this stage from the context.
 */
public void dispose()
  {
  // The key is removed before the map is disposed, so the graph never hands out a disposed map.
  graph.removeDataProvider(EDGE_LABEL_REF_KEY);

	graph.disposeEdgeMap(edgeBends);

    graph.disposeNodeMap(nodeBends);

	portConstraints = null;

  layouter.unregister(this);
	}


/**
 * Hands the number of bends of every edge not yet processed by the context
 * to the GridController.
 */
public void endLayout()
  {
  boolean cancelled = GridController.cancelled;

	// While this flag is set, split() spreads the bends over the parts.
	isLayouting = true;

    TreeEntry[] edges = this.graph.getEdgeArray();
    for (int j=0; j < edges.length; j++)
		{
    	TreeEntry edge = edges[j];

    	if (cancelled) break;

        // Edges already processed by the context are left out; edges with an empty or missing bend
        // list get no bend count.
        if (layouter.isProcessed(edge))
        {
            continue;
        }
        ArrayList bendList = (ArrayList) edgeBends.get(edge);

        if (bendList != null)
        {
            int k = bendList.size();
            if (k!= 0)
                this.layoutGraph.setBendCount(edge, k);
        }
        
     	if (cancelled) break;
        }

  isLayouting = false;
  }

/**
 * Enlarges the rectangle by the margin and extends it so that it contains
 * the given point.
 */
private static Rect inflateBounds(Rect rect, PointD nodeBounds)
{
    // Worked example: rect (10, 10, 20, 20) grows to (5, 5, 30, 30); with the point (50, 15) it
    // becomes (5, 5, 45, 30).
    Rect b = new Rect(rect.getX()-MARGIN, rect.getY()-MARGIN,
    rect.getWidth()+2*MARGIN, rect.getHeight()+2*MARGIN);

    double minX = Math.min(b.getX(), nodeBounds.getX());
    double minY = Math.min(b.getY(), nodeBounds.getY());
    double maxX = Math.max(b.getX()+b.getWidth(), nodeBounds.getX());
    double maxY = Math.max(b.getY()+b.getHeight(), nodeBounds.getY());
    return new Rect(minX, minY, maxX-minX, maxY-minY);
}

/**
 * Moves the nodes carrying bends out of the halos of other nodes and
 * labels, then places all bends.
 */
public void placeLabels(BendSource bS)
  {
  boolean cancelled = GridController.cancelled;

	KeyMap enesn = new KeyMap();
	KeyMap esn = new KeyMap();
    // all halo rectangles
    LinkedMap bounds = new LinkedMap();
    // the list cell of the halo of each node
    Property temp1 = IntArrays.create();
    // the coordinate each node is sorted by
    Property temp2 = IntArrays.create();

  for (Cursor2 npc = graph.nodes(); npc.hasNode(); npc.advance())
  	{
  	GraphNode node = npc.getOwner();

    EdgeCollection halos = bS.getHalos(graph, node).cursor();
    for ( ; halos.hasNode() ; halos.advance() )
      {
      // With several halos only the cell of the last one stays in temp1, and only that one is
      // removed and re-added when the node moves.
      temp1.setObject(node, bounds.addLast((Rect) halos.getValue()));
      if (cancelled) break;
	    }

    // if there are no inbends don't buffer
    if (bendsOf(node) == null)
      continue;

    // Nodes whose first out edge has a horizontal port constraint are only moved sideways and are
    // sorted by x; all others are only moved vertically and are sorted by y. Nodes without a bend
    // are skipped, but their halos stay in bounds as obstacles.
    if (layoutGraph.getPortConstraint(node.firstOutEdge()).isHorizontal())
    {
        esn.add(node);
        temp2.setDouble(node, graph.getX(node));
	    if (cancelled) { enesn.add(node); temp2.setDouble(node, graph.getY(node)); }
    }
    else
    {
        enesn.add(node);
        temp2.setDouble(node, graph.getY(node));
    }

	if (cancelled) break;
    }


  // add the halos of the edge ports
  Handle hdp = graph.entryFor("y.layout.orthogonal.cluster.NodeSplitter.HALO_KEY");
  if (hdp != null)
  {

    EdgeIterator edges2 = graph.edges();
    for ( ; edges2.hasNode(); edges2.advance())
    {

        TreeEntry edge = edges2.getNode();
        
        if (layoutGraph.isDummy(edge))
          continue;
        
        PointD src = graph.getSourcePoint(edge);
        PointD tar = graph.getTargetPoint(edge);

        PortConstraint pc = layoutGraph.getPortConstraint(edge);

        Margins margins =  (Margins) hdp.get(edge);
        if (margins != null)
            {
            Rect rect = null;
            if (PortConstraint.WEST.matches(pc))
                rect = inflateBounds(src, tar, src.x-margins.left, src.y+margins.bottom);
            else if (PortConstraint.NORTH.matches(pc))
                rect = inflateBounds(src, tar, src.x-margins.left, src.y-margins.top);
            else if (PortConstraint.EAST.matches(pc))
                rect = inflateBounds(src, tar, src.x+margins.right, src.y-margins.top);
            else if (PortConstraint.SOUTH.matches(pc))
                rect = inflateBounds(src, tar, src.x+margins.right, src.y+margins.bottom);
            if (rect != null)
                {
                // Rectangles of zero width or height, as when the port and margin points lie on
                // one line, are not added.
                if (rect.getHeight() > 0 && rect.getWidth() > 0)
                    bounds.add(rect);
                }
            }

      	if (cancelled) break;
      }
	}

    // sort the nodes by their stored coordinate
    FilterComparator filter = new FilterComparator(temp2,false);
    esn.sort(filter);

    // move to the right
    for (Cursor2 npc = esn.nodes(); npc.hasNode(); npc.advance())
	{
	    GraphNode node = npc.getOwner();

	    Bend b = bendsOf(node);
        // Only this pass looks at portConstraints, where a true value means the bend's edge had no
        // labels.
        if (portConstraints == null || portConstraints.getBool(b))
        {
        byte s = b.getStyle().getSide();

        // When the first out edge is a dummy, the first in edge is taken as sp and the first out
        // edge as ep; otherwise the other way round.
        TreeEntry sp = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstInEdge() : node.firstOutEdge();

        TreeEntry ep = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstOutEdge() : node.firstInEdge();

        if (s == 1) {
            
        String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals(">"))
          {
            // The node's own halo is taken out first so it is not counted as an obstacle to
            // itself. It is appended again at the new position and its cell is stored in temp1, so
            // the later passes remove the right cell.
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cx = graph.getX(ep.getEndNode()) +
        		graph.getWidth(ep.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(cx, ov.getY(), ov.getX()+ov.getWidth()-cx, ov.getHeight()), bounds);

        	// get the most right point of all overlapping rectangles
	      	for (	EdgeCollection odc = ol.cursor();odc.hasNode(); odc.advance())
                {
	        Rect o = (Rect) odc.getValue();
	        cx = Math.max(cx, o.getX()+o.getWidth());
    	    if (cancelled) break;
        	}
	       	// The left side then keeps MARGIN to the right side of the furthest overlapping
	       	// rectangle.
	       	cx += MARGIN;

        // check if move is greater than possible
        double tempCx = n.getX();
        // The new x never exceeds the node's current x.
        if (cx > tempCx) cx = tempCx;

		Rect newBoundsNode = new Rect(cx, n.getY(), n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }
        }
        else if (s == 2) {

        String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals("<"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cx = graph.getX(sp.getEndNode()) +
            graph.getWidth(sp.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(cx, ov.getY(), ov.getX()+ov.getWidth()-cx, ov.getHeight()), bounds);

        	// get the most right point of all overlapping rectangles
	      	for (	EdgeCollection odc = ol.cursor();
                    odc.hasNode(); odc.advance())
                {
	        Rect o = (Rect) odc.getValue();
	        cx = Math.max(cx, o.getX()+o.getWidth());
    	    if (cancelled) break;
        	}
	       	cx += MARGIN;
        // check if move is greater than possible
        double tempCx = n.getX();
        if (cx > tempCx) cx = tempCx;

		Rect newBoundsNode = new Rect(cx, n.getY(), n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }

        }
        }

    if (cancelled) break;
  	}

    enesn.sort(filter);

    // move downwards
    for (Cursor2 npc = enesn.nodes(); npc.hasNode(); npc.advance())
    {
	    GraphNode node = npc.getOwner();

	    Bend b = bendsOf(node);
        byte s = b.getStyle().getSide();

        TreeEntry sp = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstInEdge() : node.firstOutEdge();

        TreeEntry ep = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstOutEdge() : node.firstInEdge();

        if (s == 1) {
            
            String ec = layoutGraph.getDirectionSymbol(sp);
            if (ec.equals("_"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cy = graph.getY(ep.getEndNode()) +
        		graph.getHeight(ep.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(ov.getX(), cy, ov.getWidth(), ov.getY()+ov.getHeight()-cy), bounds);

        	// get the most bottom point of all overlapping rectangles
			EdgeCollection odc = ol.cursor();
	      	for (	;
                    odc.hasNode(); odc.advance())
            {
	        Rect o = (Rect) odc.getValue();
	        cy = Math.max(cy, o.getY()+o.getHeight());
    	    if (cancelled) break;
        	}
	       	cy += MARGIN;

        // check if move is greater than possible
        double tempCy = n.getY();
        // The new y never exceeds the node's current y.
        if (cy > tempCy) cy = tempCy;

		Rect newBoundsNode = new Rect(n.getX(), cy, n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }
        }
        else if (s == 2) {

            String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals("^"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cy = graph.getY(sp.getEndNode()) +
            graph.getHeight(sp.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(ov.getX(), cy, ov.getWidth(), ov.getY()+ov.getHeight()-cy), bounds);

            // get the most bottom point of all overlapping rectangles
        	EdgeCollection odc = ol.cursor();
	      	for (	;
                    odc.hasNode(); odc.advance())
                {
	        Rect o = (Rect) odc.getValue();
	        cy = Math.max(cy, o.getY()+o.getHeight());
    	    if (cancelled) break;
        	}
	       	cy += MARGIN;

        // check if move is greater than possible
        double tempCy = n.getY();
        if (cy > tempCy) cy = tempCy;

		Rect newBoundsNode = new Rect(n.getX(), cy, n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }

        }

    if (cancelled) break;
    }

    // The later passes use the second comparator over the same stored coordinates.
    FilterComparator filter2 = new FilterComparator(temp2,true);
    esn.sort(filter2);

    // move to the left
    for (Cursor2 npc = esn.nodes(); npc.hasNode(); npc.advance())
    {
	    GraphNode node = npc.getOwner();

	    Bend b = bendsOf(node);
        byte s = b.getStyle().getSide();

        TreeEntry sp = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstInEdge() : node.firstOutEdge();

        TreeEntry ep = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstOutEdge() : node.firstInEdge();

        if (s == 2) {

        String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals(">"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cx = graph.getX(sp.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(ov.getX(), ov.getY(), cx-ov.getX(), ov.getHeight()), bounds);

        	// get the most left point of all overlapping rectangles
			EdgeCollection odc = ol.cursor();
	      	for (	;
                    odc.hasNode(); odc.advance())
            {
	        cx = Math.min(cx, ((Rect) odc.getValue()).getX());
    	    if (cancelled) break;
        	}
			cx -= MARGIN;
			// The right side keeps MARGIN to the left side of the nearest overlapping rectangle;
			// for example an obstacle at x 200 and a width of 30 give x 165.
			cx -= n.getWidth();

        // check if move is lesser than possible
        double tempCx = n.getX();
        // The new x never falls below the node's current x.
        if (cx < tempCx) cx = tempCx;

		Rect newBoundsNode = new Rect(cx, n.getY(), n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }
        }
        else if (s == 1) {

        String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals("<"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cx = graph.getX(ep.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(ov.getX(), ov.getY(), cx-ov.getX(), ov.getHeight()), bounds);

        	// get the most left point of all overlapping rectangles
			EdgeCollection odc = ol.cursor();
	      	for (	;
                    odc.hasNode(); odc.advance())
            {
	        cx = Math.min(cx, ((Rect) odc.getValue()).getX());
    	    if (cancelled) break;
        	}
			cx -= MARGIN;
			cx -= n.getWidth();

        // check if move is lesser than possible
        double tempCx = n.getX();
        if (cx < tempCx) cx = tempCx;

		Rect newBoundsNode = new Rect(cx, n.getY(), n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }
        }

    if (cancelled) break;
    }

    enesn.sort(filter2);

    // move upwards
    for (Cursor2 npc = enesn.nodes(); npc.hasNode(); npc.advance())
    {
	    GraphNode node = npc.getOwner();

	    Bend b = bendsOf(node);
        byte s = b.getStyle().getSide();

        TreeEntry sp = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstInEdge() : node.firstOutEdge();

        TreeEntry ep = layoutGraph.isDummy(node.firstOutEdge()) ? node.firstOutEdge() : node.firstInEdge();

        if (s == 1) {

            String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals("^"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cy = graph.getY(ep.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(ov.getX(), ov.getY(), ov.getWidth(), cy-ov.getY()), bounds);

        	// get the most top point of all overlapping rectangles
			EdgeCollection odc = ol.cursor();
	      	for (	;
                    odc.hasNode(); odc.advance())
                {
	        cy = Math.min(cy, ((Rect) odc.getValue()).getY());
    	    if (cancelled) break;
        	}
			cy -= MARGIN;
			cy -= n.getHeight();

        // check if move is lesser than possible
        double tempCy = n.getY();
        // The new y never falls below the node's current y.
        if (cy < tempCy) cy = tempCy;

		Rect newBoundsNode = new Rect(n.getX(), cy, n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }
        }
        else if (s == 2) {

            String ec = layoutGraph.getDirectionSymbol(sp);
        if (ec.equals("_"))
          {
            Rect n = (Rect) bounds.removeCell((ListLink) temp1.get(node));
            double cy = graph.getY(sp.getEndNode());
            Rect ov = inflateBounds(n, graph.getSourcePoint(sp));
        	// the list with all rectangles overlapping with the footprint
        	LinkedMap ol = overlapping(new Rect(ov.getX(), ov.getY(), ov.getWidth(), cy-ov.getY()), bounds);

        	// get the most top point of all overlapping rectangles
			EdgeCollection odc = ol.cursor();
	      	for (	;
                    odc.hasNode(); odc.advance())
                {
	        cy = Math.min(cy, ((Rect) odc.getValue()).getY());
    	    if (cancelled) break;
        	}
			cy -= MARGIN;
			cy -= n.getHeight();

        // check if move is lesser than possible
        double tempCy = n.getY();
        if (cy < tempCy) cy = tempCy;

		Rect newBoundsNode = new Rect(n.getX(), cy, n.getWidth(), n.getHeight());
		temp1.setObject(node, bounds.addLast(newBoundsNode));
        this.graph.setLocation(node, newBoundsNode.getX(), newBoundsNode.getY());
          }
        }

    if (cancelled) break;
    }

    // now place all.
	for (	Cursor2 dc = graph.nodes(); dc.hasNode(); dc.advance())
	{
	    GraphNode node = dc.getOwner();

	    // for each Bend set the position to the new position.
	    Bend b = bendsOf(node);
    	if (b != null)
      {
      placeBend(b, node);

	  layoutGraph.nodeMoved(node);
      }

    if (cancelled) break;
      }
    }


/**
 * Calculates the bounding box of both points and the given coordinates.
 */
private static Rect inflateBounds(PointD p1, PointD p2,
        double absX, double absY)
{
    // The box can have zero width or height when all three x or all three y values are equal.
    double minX = Math.min(Math.min(p1.x, p2.x), absX);
    double maxX = Math.max(Math.max(p1.x, p2.x), absX);
    double minY = Math.min(Math.min(p1.y, p2.y), absY);
    double maxY = Math.max(Math.max(p1.y, p2.y), absY);
    return new Rect(minX, minY, maxX-minX, maxY-minY);
}


private LinkedMap overlapping(Rect r, LinkedMap rectList)
  {
  boolean cancelled = GridController.cancelled;

  // all rectangles intersecting, containing or contained in the given Rect.
  LinkedMap overlap = new LinkedMap();
  for(
  	EdgeCollection ec = rectList.cursor();
	ec.hasNode(); ec.advance())
    {
      Rect nodeBounds = ((BoundsItem) ec.getValue()).getBoundingBox();
      // Rectangles that only contain r, or lie inside it, also count. Each result is the bounding
      // box of the item, not the item itself.
      if (nodeBounds.intersects(r)||
        nodeBounds.contains(r)|| r.contains(nodeBounds))
		overlap.add(nodeBounds);

      if (cancelled) break;
    }
  return overlap;
  }

  /**
   * Hands the bends of a split edge on to its parts.
   *
   * @param pNode the edge that was split
   * @param oNode the parts of the edge
   */
  public void split(TreeEntry pNode, TreeEntry[] oNode)
    {
      // During endLayout() the parts get a cell size and a bend each; at any other time the bend
      // list is divided into groups.
      if (isLayouting)
        {
          spreadBends(pNode, oNode);
          if (!GridController.cancelled) return;
        }

      distributeBends(pNode, oNode);
    }

    /**
     * Divides the bends of the split edge into groups and assigns each group
     * to one part of the edge.
     */
    public void distributeBends(TreeEntry pNode, TreeEntry[] oNode)
      {
      boolean cancelled = GridController.cancelled;

    ArrayList bends = (ArrayList) edgeBends.get(pNode);

    // Nothing is handed on unless the edge has bends and is split into at least two parts.
    if (bends == null || bends.isEmpty() || oNode.length < 2)
      {
      // no bends or too few parts
      return;
      }

    ArrayList eastB = new ArrayList();
    ArrayList northB = new ArrayList();
    ArrayList westB = new ArrayList();

    // iterator over all bends
    Iterator bi = bends.iterator();
    while (bi.hasNext())
      {
      Bend b = (Bend) bi.next();
      b.getStyle().getSide();

      BendStyle es = b.getStyle();
      boolean isCentered = es.isCentered();

      if (cancelled) break;

      if (isCentered)
          {
          westB.add(b);
          continue;
          }

      // Centred bends were already taken above, so this branch gets every bend not at the start;
      // the rest, those at the start, fall through to northB.
      if (!es.isAtStart() && !es.isCentered())
        {
        eastB.add(b);
        continue;
        }

      northB.add(b);
      }


    // With exactly two parts there is no separate middle part, so the first part gets the bends at
    // the start and the second gets the centred bends followed by the others.
    if (oNode.length == 2)
    {
      edgeBends.setObject(oNode[0], northB);

      westB.addAll(eastB);
      edgeBends.setObject(oNode[1], westB);

      if (!cancelled) return;
    }

    TreeEntry sNorthCutter = oNode[0];
    TreeEntry hostCutter = oNode[oNode.length-1];
    // The middle part gets the centred bends: 3 parts give index 1, 4 give index 1 and 5 give
    // index 2. With 3 or more parts the first, middle and last part each get one group.
    TreeEntry sWestCutter = oNode[((oNode.length + 1) / 2) -1];

    edgeBends.setObject(sNorthCutter, northB);
    edgeBends.setObject(hostCutter, eastB);
    edgeBends.setObject(sWestCutter, westB);
    }

private static CellSize makeDimension(double size)
  {
  CellSize dim = new CellSize();
  dim.setBefore(0d);
  dim.setAfter(0d);
  dim.setSize(size);

  return dim;
  }


    /**
     * Spreads the cell size of the split edge over its parts and assigns
     * one bend to the target node of each part.
     */
    public void spreadBends(TreeEntry pNode, TreeEntry[] oNode)
      {
      boolean cancelled = GridController.cancelled;

    ArrayList bends = (ArrayList) edgeBends.get(pNode);
    PortSide side = sideOf(pNode);
    if (cellSizes != null && cellSizes.get(pNode) != null)
      {
      CellSize dim = (CellSize) cellSizes.get(pNode);

      // the sum of the bend sizes along the side
      int bSum = 0;
      for (int b = 0; b < bends.size(); b++)
      	{
        Bend bend = (Bend) bends.get(b);
        if (labelPlacer != null)
        {
            labelPlacer.prepare(graph, bend, side);
        }

        // Each bend adds its height on a vertical side and its width otherwise, rounded down, so
        // bSum can be a little less than the real extent.
        bSum += (int)Math.floor((side.isVertical() ?
             								 bend.getHeight() : bend.getWidth()));

		if (cancelled) break;
      	}

        // The cell is at least as large as its before and after parts together, rounded up; for
        // example before 3.2, after 4.0 and size 6 give 8.
        int size = (int)(Math.ceil(Math.max(dim.getBefore()+dim.getAfter(), dim.getSize())));

      if (size > bSum)
      	{
      	int pitchCount = size - bSum;
      	// Worked example: size 100, bSum 40, two bends and spacing 10 give pitchCount 60 / (3 *
      	// 10) = 2, start 20 and sec 100 - 20 * 3 = 40, so the first part gets 60 and every other
      	// part 20. The integer division drops any rest, and pitchCount is 0 when the free room is
      	// less than (bends + 1) * spacing.
      	pitchCount = pitchCount/((bends.size() + 1) * spacing);

      	int start = spacing * pitchCount;

      	int sec = size - (start * (bends.size() + 1));

        // the first part also gets the remainder
        for (int j = 0; j < oNode.length; j++)
        {
          if (j == 0)
			cellSizes.setObject(oNode[j], makeDimension(sec + start));
          else
         	cellSizes.setObject(oNode[j], makeDimension(start));

          if (cancelled) break;
        }
      } // size > bSum
      }// has cell sizes

    int offset = 0;
    // Bend k is given to the target node of part k, so oNode needs at least as many entries as the
    // bend list.
    for (int k = offset; k < bends.size(); k++)
      {
      TreeEntry edge = oNode[k];

	  GraphNode nextNode = edge.getEndNode();
      layouter.registerNode(nextNode);

      Bend dBend = (Bend) bends.get(k);
      // This entry is what makes bendsOf() non-null for the node, and only such nodes are moved
      // and placed in placeLabels().
      nodeBends.setObject(nextNode, dBend);

      // calculate the bounds
      YDimensionModel x2 = calcBendBounds(dBend, pNode);

      graph.setSize(nextNode, x2.getWidth(), x2.getHeight());
      
      	if (cancelled) break;
      }
      }

/**
* Calculates the side of the node on which the edge is located.
*/
private PortSide sideOf(TreeEntry edge)
{
    PortConstraint pc = this.layoutGraph.getPortConstraint(edge);
    if (PortConstraint.WEST.matches(pc))
        return PortSide.WEST;
    else if (PortConstraint.NORTH.matches(pc))
        return PortSide.NORTH;
    else if (PortConstraint.EAST.matches(pc))
        return PortSide.EAST;
    else if (PortConstraint.SOUTH.matches(pc))
        return PortSide.SOUTH;
    else
        return null;
}

// the size of the bend, enlarged by its distance along the side of the edge
private YDimensionModel calcBendBounds(Bend bend, TreeEntry edge)
  {
    PortSide side = sideOf(edge);

  BendStyle es = bend.getStyle();

  // the width and height of the return object
  double width, height;
  width = bend.getWidth();
  height = bend.getHeight();

  // A bend of fixed size keeps its own size; otherwise its distance is added along the axis across
  // the side, and a negative distance counts as 0. For example, width 20 and distance 5 on an EAST
  // side give 25.
  if (!es.isSizeFixed())
    {

    if (side == PortSide.EAST
	|| side == PortSide.WEST)
	{
	  width += Math.max(0.0, es.getDistance());
	}
    else if (side == PortSide.SOUTH
	|| side == PortSide.NORTH)
	{
    	height += Math.max(0.0, es.getDistance());
	}

	}

  return (new YDimensionModel(width, height));
  }

// places the bend beside the source port of the edge of the node
private void placeBend(Bend bend, GraphNode node)
  {
  double sx, sy;
  TreeEntry edge = endpointOf(node);

  sx = graph.getSourcePoint(edge).getX();
  sy = graph.getSourcePoint(edge).getY();
  BendStyle es = bend.getStyle();
  int side = sideCode(edge, es);

  double bwidth = bend.getWidth();
  double bheight = bend.getHeight();

  double x = graph.getX(node);
  double y = graph.getY(node);
  double distance = Math.max(0.0, es.getDistance());

  switch (side)
    {
      case SIDE_TOP:
        // Worked example: port y 100, distance 5 and height 10 give y 85, so the bend's lower side
        // sits 5 above the port.
        y = sy - distance - bheight;
        break;

      case SIDE_BOTTOM:
        y = sy + distance;
        break;

      case SIDE_RIGHT:
        x = sx + distance;
        break;

      case SIDE_LEFT:
        x = sx - distance - bwidth;
        break;

      // With no side the node's own position is used for the bend.
      default:
        break;
    }

  // The shape is positioned by its centre, so half the bend size is added to the top-left corner.
  PointD center = new PointD(x + bwidth * 0.5, y + bheight * 0.5);
  bend.getShape().setCenter(center);
  }

private TreeEntry endpointOf(GraphNode node)
  {
	// get the original edge
  TreeEntry edge = node.edges().getNode();

  // A dummy edge is replaced by its original edge, so the bend is placed at the source point of
  // the original edge.
  if (layoutGraph.isDummy(edge))
    {
      edge = layoutGraph.getOriginalEdge(edge);
    }

  return edge;
  }

  /**
   * Lets the label placer place the labels of all collected bends.
   */
  public void placeBendLabels()
    {
      boolean cancelled = GridController.cancelled;

    if (labelPlacer != null)
    {
        Iterator it = splittedBends.iterator();
        for (; it.hasNext(); )
        {
          Bend b = (Bend) it.next();
          this.labelPlacer.place(this.graph, b);

          if (cancelled) break;
        }
    }
    }



    /**
     * Decides from the port side of the edge and the placement of the bend
     * on which side of the port the bend is placed.
     */
    private int sideCode(TreeEntry edge, BendStyle style)
      {
      int side;

	byte pStyle;
	pStyle = style.getPlacement();

    PortSide pside = sideOf(edge);

    // A placement of 8 always gives SIDE_NONE, as does any side other than the four or any
    // placement other than 16 or 32. The values 16 and 32 are mirrored between WEST and EAST and
    // between NORTH and SOUTH.
    if (pStyle != 8)
		{
		if (
			(pside == PortSide.WEST && pStyle == 16)
			|| (pside == PortSide.EAST && pStyle == 32)
			)
			{
		 	side = SIDE_LEFT;
		  	}
		else
		if (
			(pside == PortSide.WEST && pStyle == 32)
			|| (pside == PortSide.EAST && pStyle == 16)
			)
			{
			side = SIDE_RIGHT;
		  	}
		else
		if (
			(pside == PortSide.SOUTH && pStyle == 32)
			|| (pside == PortSide.NORTH && pStyle == 16)
			)
        	{
    		side = SIDE_TOP;
		  	}
		else
		if (
			(pside == PortSide.SOUTH && pStyle == 16)
    		|| (pside == PortSide.NORTH && pStyle == 32)
			)
        	{
        	side = SIDE_BOTTOM;
		  	}
        else
          side = SIDE_NONE;
        }
    else
			side = SIDE_NONE;

return side;
}

  /**
   * Joins the bend lists of merged edges.
   *
   * @param eO the previous edges which are merged to eI
   * @param eI the new edge
   */
  public void merge(TreeEntry[] eO, TreeEntry eI)
    {
      boolean cancelled = GridController.cancelled;

    ArrayList iBends = null;

    for (int i=0; i<eO.length; i++)
      {
      // original list
      ArrayList oBends = (ArrayList) edgeBends.get(eO[i]);

      if (cancelled) return;

      // edge without bends
      if (oBends == null)
        continue;

      // first list found
      if (iBends == null)
        {
        // The first list is reused rather than copied, so the lists that follow are appended to
        // the list of that first edge as well. If no edge has bends, eI gets null.
        iBends = oBends;

        if (cancelled) iBends.addAll(oBends);
        } // all other found lists
      else
        {
        iBends.addAll(oBends);
        }

      if (cancelled) break;
      }

    // the merged list
    edgeBends.setObject(eI, iBends);
    }

  public void prepareRecords(TreeEntry e, EdgeRecord[] splits, EdgeRecord[] merges)
    {
	}

  public void applyRecords(TreeEntry e, EdgeRecord[] splits, EdgeRecord[] merges)
    {
  	}

  // an edge is labelled if the label data provider has an entry for the edge
  private static boolean isLabelled(TreeEntry edge, LayoutGraphModel graph)
    {
    Handle labels = graph.entryFor(LabelKeys.EDGE_LABEL_DPKEY);
    // An edge counts as labelled when the label provider has an entry for the edge itself.
    return labels != null && labels.get(edge) != null;
    }

	private Bend bendsOf(GraphNode splitNode)
	{
	return (Bend) nodeBends.get(splitNode);
	}
  }
