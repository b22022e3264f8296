/*
 * Builds an editable option set for edge port constraints and, on layout, writes a PortSpec per
 * edge into the maps the graph holds under the source and target port keys. doLayout always calls
 * initPortMaps first so that the sourceSides and targetSides fields point at the maps registered
 * on the graph. The remove-all option instead unregisters those maps and stops. Otherwise the
 * sphere option picks the edges to visit, and either PortApplier fills the maps from the current
 * drawing or one fixed PortSpec built from the manually chosen sides is written to every visited
 * edge. For the selected-nodes sphere, the fields are swapped for overlays during the run and
 * restored afterwards.
 */
package app.edgegroup;

import app.editor.Condition;
import app.editor.EditorProperty;
import app.editor.ParameterRules;
import app.editor.ParameterSet;
import app.geom.LayoutGraphModel;
import app.geom.PortApplier;
import app.graph.support.BoolDataValue;
import app.graph.support.IntArrays;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.table.Graph2;
import app.table.GraphUtil;
import app.treemap.EdgeIterator;
import app.treemap.Handle;
import app.treemap.Property;
import app.treemap.TreeEntry;

/**
 * Assigns port constraints to the edges of a graph, either taken from the current sketch
 * or from manually entered sides.
 */
public class PortConstraintsLayouter extends AbstractLayouter {

  //----< option constants >-----------------------------------------------------

  final static String PORT_CONSTRAINTS_OPTION = "PORT_CONSTRAINTS";

  /**
   * The two values of this option decide whether ports come from PortApplier (FROM_SKETCH) or from
   * the side options (ENTER_MANUALLY).
   */
  final static String CONFIGURATION_METHOD_OPTION = "CONFIGURATION_METHOD";
  final static String FROM_SKETCH_VALUE = "FROM_SKETCH";
  final static String ENTER_MANUALLY_VALUE = "ENTER_MANUALLY";

  final static String NORTH_SIDE = "NORTH";
  final static String SOUTH_SIDE = "SOUTH";
  final static String WEST_SIDE = "WEST";
  final static String EAST_SIDE = "EAST";
  final static String ANYSIDE_VALUE = "ANYSIDE";

  final static String ALL_VALUE = "ALL";
  final static String SELECTED_EDGES_VALUE = "SELECTED_EDGES";
  final static String SELECTED_NODES_VALUE = "SELECTED_NODES";

  final static String SIDE_AT_SOURCE_OPTION = "SIDE_AT_SOURCE";
  final static String SIDE_AT_TARGET_OPTION = "SIDE_AT_TARGET";

  final static String SOURCE_PORT_FIXED_OPTION = "SOURCE_PORT_FIXED";
  final static String TARGET_PORT_FIXED_OPTION = "TARGET_PORT_FIXED";

  final static String SPHERE_OF_ACTION_OPTION = "SPHERE_OF_ACTION";

  final static String REMOVE_ALL_OPTION = "REMOVE_ALL";

  /**
   * doLayout compares option strings against these values, so the array entries and the string
   * constants must stay identical.
   */
  static final String[] CONFIGURATION_METHOD_VALUES =
      new String[]{FROM_SKETCH_VALUE, ENTER_MANUALLY_VALUE};

  static final String[] SIDE_VALUES =
      new String[]{NORTH_SIDE, SOUTH_SIDE, EAST_SIDE, WEST_SIDE, ANYSIDE_VALUE};

  static final String[] SPHERE_VALUES =
      new String[]{ALL_VALUE, SELECTED_EDGES_VALUE, SELECTED_NODES_VALUE};

  //----< member variables >-----------------------------------------------------

  private Graph2 graphWrapper;
  /**
   * Both maps are bound by initPortMaps on each layout run and set to null by clearPortMaps;
   * doLayout may replace them temporarily with overlays.
   */
  private Property sourceSides;
  private Property targetSides;

  //----< constructor >----------------------------------------------------------

  public PortConstraintsLayouter() {
    super(PORT_CONSTRAINTS_OPTION);
  }

  //----< implementation of abstract methods >-----------------------------------

  protected ParameterSet createParameters() {
    ParameterSet params = new ParameterSet(getName());
    // Default index 0 selects FROM_SKETCH.
    params.addEnum(CONFIGURATION_METHOD_OPTION, CONFIGURATION_METHOD_VALUES, 0);

    EditorProperty sourceSide = params.addEnum(SIDE_AT_SOURCE_OPTION, SIDE_VALUES, 0);
    EditorProperty targetSide = params.addEnum(SIDE_AT_TARGET_OPTION, SIDE_VALUES, 0);

    params.addBool(SOURCE_PORT_FIXED_OPTION, false);
    params.addBool(TARGET_PORT_FIXED_OPTION, false);
    params.addEnum(SPHERE_OF_ACTION_OPTION, SPHERE_VALUES, 0);
    params.addBool(REMOVE_ALL_OPTION, false);

    ParameterRules rules = new ParameterRules(params);

    // The configuration method is tied to REMOVE_ALL being false, so that it applies only while
    // the maps are kept.
    rules.dependsOn(REMOVE_ALL_OPTION, Boolean.FALSE, CONFIGURATION_METHOD_OPTION);

    Condition remove_all = rules.createCondition(REMOVE_ALL_OPTION, Boolean.FALSE);
    // The side options are bound to this condition: the manual method test or-combined with the
    // REMOVE_ALL-false condition.
    Condition enter_manually = rules.createCondition(CONFIGURATION_METHOD_OPTION,
        CONFIGURATION_METHOD_VALUES[1]).or(remove_all);

    rules.bindEnabled(enter_manually, sourceSide);
    rules.bindEnabled(enter_manually, targetSide);

    // Sphere and fixed-port options, like the method, are tied to REMOVE_ALL being false.
    rules.dependsOn(REMOVE_ALL_OPTION, Boolean.FALSE, SPHERE_OF_ACTION_OPTION);
    rules.dependsOn(REMOVE_ALL_OPTION, Boolean.FALSE, SOURCE_PORT_FIXED_OPTION);
    rules.dependsOn(REMOVE_ALL_OPTION, Boolean.FALSE, TARGET_PORT_FIXED_OPTION);

    return params;
  }

  protected void doLayout() {

    // Must run before the remove-all check and before edges are visited, because both paths read
    // graphWrapper and the side maps it sets.
    initPortMaps();

    ParameterSet options = getParameters();

    boolean removeAll = options.getBool(REMOVE_ALL_OPTION);

    // Removing all constraints returns at once, so none of the other options are read.
    if (removeAll) {
      clearPortMaps();
      return;
    }

    Property oldSourceSides = null;
    Property oldTargetSides = null;

    EdgeIterator edges;
    String sphereOfAction = options.getString(SPHERE_OF_ACTION_OPTION);
    if (sphereOfAction.equals(ALL_VALUE)) {
      edges = graphWrapper.edges();
    } else if (sphereOfAction.equals(SELECTED_EDGES_VALUE)) {
      edges = graphWrapper.getSelectedEdges();
    } else {
      // The original maps are saved here; the check on oldSourceSides at the end uses this
      // non-null value to restore them after the overlays have been written.
      oldSourceSides = sourceSides;
      oldTargetSides = targetSides;
      sourceSides = new GroupOverlay(oldSourceSides, BoolDataValue
          .sourceMarks(GraphUtil.createNodes(graphWrapper)));
      targetSides = new GroupOverlay(oldTargetSides, BoolDataValue
          .targetMarks(GraphUtil.createNodes(graphWrapper)));
      edges = graphWrapper.edges();
    }

    String configurationMethod = options.getString(CONFIGURATION_METHOD_OPTION);
    boolean fixedSource = options.getBool(SOURCE_PORT_FIXED_OPTION);
    boolean fixedTarget = options.getBool(TARGET_PORT_FIXED_OPTION);

    if (configurationMethod.equals(FROM_SKETCH_VALUE)) {
      applyPorts(graphWrapper, edges, sourceSides, fixedSource, targetSides, fixedTarget);
    } else {
      // Index 0 holds the source side and index 1 the target side, matching the order of
      // properties; a value that matches none of the four sides, such as ANYSIDE, falls through to
      // code 0.
      byte[] descriptors = new byte[2];
      String[] properties = new String[]{SIDE_AT_SOURCE_OPTION, SIDE_AT_TARGET_OPTION};
      // side codes: north 1, south 2, east 4, west 8, any side 0
      for (int i = 0; i < descriptors.length; i++) {
        String value = options.getString(properties[i]);
        if (value.equals(NORTH_SIDE)) {
          descriptors[i] = 1;
        } else if (value.equals(SOUTH_SIDE)) {
          descriptors[i] = 2;
        } else if (value.equals(EAST_SIDE)) {
          descriptors[i] = 4;
        } else if (value.equals(WEST_SIDE)) {
          descriptors[i] = 8;
        } else {
          descriptors[i] = 0;
        }
      }
      // Every visited edge gets the same source and target PortSpec; for example, a source side of
      // EAST with fixed source gives PortSpec.create(4, true) on each edge.
      applyPortSides(graphWrapper, edges, sourceSides, descriptors[0], fixedSource, targetSides,
          descriptors[1], fixedTarget);
    }

    // A non-null oldSourceSides occurs only on the selected-nodes path, so the fields are switched
    // back from the overlays to the maps registered on the graph.
    if (oldSourceSides != null) {
      sourceSides = oldSourceSides;
      oldSourceSides = null;

      targetSides = oldTargetSides;
      oldTargetSides = null;

    }
  }

  //----< supporting methods >---------------------------------------------------

  private void initPortMaps() {

    // A map is created and registered only if the key has no entry or the entry is not a Property;
    // an existing Property is reused, so earlier constraints on other edges stay in place.
    graphWrapper = getGraph();

    Handle sourcePorts = graphWrapper.entryFor(EdgeKeys.SOURCE_PORT_KEY);
    if (sourcePorts == null || !(sourcePorts instanceof Property)) {
      sourceSides = IntArrays.create();
      graphWrapper.addDataProvider(EdgeKeys.SOURCE_PORT_KEY, sourceSides);
    } else
      sourceSides = (Property) sourcePorts;

    Handle targetPorts = graphWrapper.entryFor(EdgeKeys.TARGET_PORT_KEY);
    if (targetPorts == null || !(targetPorts instanceof Property)) {
      targetSides = IntArrays.create();
      graphWrapper.addDataProvider(EdgeKeys.TARGET_PORT_KEY, targetSides);
    } else
      targetSides = (Property) targetPorts;
  }

  // Removes the port maps from the graph, disposes them and sets them to null.

  private void clearPortMaps() {
    // Entries are removed by key first, then the held map objects are also passed to
    // removeDataProvider. With the keys gone, the next initPortMaps creates fresh empty maps.
    graphWrapper = getGraph();
    if (graphWrapper.entryFor(EdgeKeys.SOURCE_PORT_KEY) != null)
      graphWrapper.removeDataProvider(EdgeKeys.SOURCE_PORT_KEY);
    if (graphWrapper.entryFor(EdgeKeys.TARGET_PORT_KEY) != null)
      graphWrapper.removeDataProvider(EdgeKeys.TARGET_PORT_KEY);
    if (sourceSides != null) {
      graphWrapper.removeDataProvider(sourceSides);
      sourceSides = null;
    }
    if (targetSides != null) {
      graphWrapper.removeDataProvider(targetSides);
      targetSides = null;
    }
  }

  private void applyPorts(LayoutGraphModel graphWrapper, EdgeIterator edges,
      Property oldSourceSides, boolean fixedSource, Property oldTargetSides, boolean fixedTarget) {
    // In sketch mode the whole job is passed to PortApplier together with the current maps and the
    // two fixed flags.
    PortApplier configHandler = new PortApplier();
    configHandler.apply(graphWrapper, edges, oldSourceSides,
        fixedSource, oldTargetSides, fixedTarget);
  }

  private void applyPortSides(LayoutGraphModel graphWrapper, EdgeIterator edges,
      Property oldSourceSides, byte sourceSide, boolean fixedSource,
      Property oldTargetSides, byte targetSide, boolean fixedTarget) {

    // The loop advances the passed iterator to its end, so that iterator cannot be reused
    // afterwards.
    while (edges.hasNode()) {
      TreeEntry e = edges.getNode();

      // setObject replaces any earlier PortSpec stored for this edge in the source map, and the
      // next line does the same in the target map.
      oldSourceSides.setObject(e, PortSpec.create(sourceSide, fixedSource));
      oldTargetSides.setObject(e, PortSpec.create(targetSide, fixedTarget));

      edges.advance();
    }
  }
}
