/*
 * Runs a ShuffleStrategy over the graph with options for a minimal node distance, a horizontal
 * overlap criterion and moving bends along with the nodes. createParameters takes its defaults
 * from a fresh ShuffleSettings. doLayout writes the distance for every node into a node map
 * registered under SHUFFLE_KEY, turns the chosen criterion into a byte code, and always
 * unregisters and disposes that map after the run, even if the layout throws.
 */
package app.edgegroup;

import app.cage.ShuffleSettings;
import app.cage.ShuffleStrategy;
import app.editor.ParameterSet;
import app.geom.BendAdjuster;
import app.geom.Scale;
import app.treemap.Cursor2;
import app.treemap.DoubleMap;
import app.treemap.Graph2;

/**
 * Layouter running a shuffle layout, optionally moving the bends together with the nodes.
 */
public class ShuffleLayouter extends AbstractLayouter {

  /**
   * The order of this array fixes both the default index in createParameters and the index checks
   * in doLayout.
   */
  final String[] overlapModes = {SHORTEST_MOVE_VALUE, INTERSECTION_BOX_VALUE, NODE_CENTER_VALUE};

  //----< constants >------------------------------------------------------------

  private static final String SHUFFLE_LAYOUT_NAME = "SHUFFLELAYOUT";

  private static final String NODE_CENTER_VALUE = "NODE_CENTER";
  private static final String INTERSECTION_BOX_VALUE = "INTERSECTION_BOX";
  private static final String HORIZONTAL_OVERLAP_OPTION = "HORIZONTAL_OVERLAP_CRITERIUM";
  private static final String SHORTEST_MOVE_VALUE = "SHORTEST_MOVE";

  private static final String MINIMAL_NODE_DISTANCE_OPTION = "MINIMAL_NODE_DISTANCE";

  private static final String MOVE_BENDS_OPTION = "MOVE_BENDS";

  //----< constructor >----------------------------------------------------------

  public ShuffleLayouter() {
    super(SHUFFLE_LAYOUT_NAME);
  }

  //----< implementation of abstract methods >-----------------------------------

  public ParameterSet createParameters() {
    ShuffleSettings sum = new ShuffleSettings();
    ParameterSet params = new ParameterSet(getName());

    params.addInt(MINIMAL_NODE_DISTANCE_OPTION, (int) sum.getMinimalNodeDistance(), 0, 200);

    // Shifting the criterion by one keeps both directions consistent: criterion 0 gives index 1
    // (INTERSECTION_BOX), which doLayout maps back to 0; criterion 2 gives index 0
    // (SHORTEST_MOVE), which maps back to 2.
    params.addEnum(HORIZONTAL_OVERLAP_OPTION, overlapModes, (sum.getHorizontalOverlapCriterion() + 1) % 3);

    params.addBool(MOVE_BENDS_OPTION, true);
    return params;
  }

  protected void doLayout() {

    ParameterSet params = getParameters();

    ShuffleSettings settings = new ShuffleSettings();
    Graph2 graph = getGraph();
    // This map is created here and disposed of in the finally block below.
    DoubleMap nodeValues = graph.createNodeMap();

    graph.addDataProvider(ShuffleSettings.SHUFFLE_KEY, nodeValues);
    // The same option value is copied to every node, so all nodes share one minimal distance.
    double minDistSqr = params.getInt(MINIMAL_NODE_DISTANCE_OPTION);
    Cursor2 nodeCursor = graph.nodes();
    while (nodeCursor.hasNode()) {
      nodeValues.setDouble(nodeCursor.getOwner(), minDistSqr);
      nodeCursor.advance();
    }
    // Scaling is switched off and sibling adjustment is switched on for every run, whatever the
    // options say.
    settings.setScaleLimit(0.0);
    settings.setScalingEnabled(false);
    settings.setSiblingAdjustment(true);

    // INTERSECTION_BOX maps to 0, NODE_CENTER to 1, and anything else, such as SHORTEST_MOVE, to
    // 2.
    if (params.getValue(HORIZONTAL_OVERLAP_OPTION).equals(overlapModes[1])) {
      settings.setHorizontalOverlapCriterion((byte) 0);
    } else if (params.getValue(HORIZONTAL_OVERLAP_OPTION).equals(overlapModes[2])) {
      settings.setHorizontalOverlapCriterion((byte) 1);
    } else
      settings.setHorizontalOverlapCriterion((byte) 2);

    // When bends move along, the settings are wrapped in a BendAdjuster with a scale of 1.0.
    try {
      ShuffleStrategy algorithm;
      if (params.getBool(MOVE_BENDS_OPTION)) {
        BendAdjuster bendAdjuster = new BendAdjuster(new Scale(1.0), settings);
        algorithm = new ShuffleStrategy(bendAdjuster);
      } else
        algorithm = new ShuffleStrategy(settings);

      runLayout(algorithm);
    } finally {
      // The provider is removed before the map is disposed, so no registration is left pointing at
      // a disposed map.
      graph.removeDataProvider(ShuffleSettings.SHUFFLE_KEY);
      graph.disposeNodeMap(nodeValues);
    }
  }
}
