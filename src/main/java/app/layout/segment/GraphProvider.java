/*
 * Supplies a geometry graph, the edges of a Route, and a list built from a graph.
 */
package app.layout.segment;

import app.geom.GeomGraph;
import java.util.List;

public interface GraphProvider {

  List edgesOf(Route p);

  List toList(GeomGraph g);

  GeomGraph getGraph();
}
