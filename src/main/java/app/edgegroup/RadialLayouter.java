/*
 * Exposes radial layout settings as an editable option set and copies the chosen values back onto
 * a fresh RadialSettings before running the layout. createParameters takes each default from a new
 * RadialSettings and turns it into an option index or value, and applySettings turns each option
 * back into the numeric code that the settings expect, so the two mappings must stay in step.
 * doLayout registers a center data provider only for the duration of the layout call.
 */
package app.edgegroup;

import app.editor.Condition;
import app.editor.EditorProperty;
import app.editor.OptionItem;
import app.editor.ParameterRules;
import app.editor.ParameterSet;
import app.geom.BundleConfiguration;
import app.geom.BundleDescriptor;
import app.geom.radial.RadialSettings;

/**
 * A layout algorithms building a radial drawing.
 */
public class RadialLayouter extends AbstractLayouter {

  //----< option constants >-----------------------------------------------------

  private static final int MAX_EDGE_SMOOTHNESS = 10;
  private static final int MIN_EDGE_SMOOTHNESS = 1;
  /**
   * The layering code that RadialSettings reports for BFS; applySettings writes the same value
   * back for LAYERING_BFS.
   */
  private static final int BFS_LAYERING_CODE = 4;

  protected static final String RADIAL_NAME = "RADIAL";

  protected static final String GENERAL_GROUP = "GENERAL";

  protected static final String CENTER_STRATEGY_OPTION = "CENTER_STRATEGY";
  protected static final String CENTER_DIRECTED_VALUE = "CENTER_DIRECTED";
  protected static final String CENTER_CENTRAL_VALUE = "CENTER_CENTRAL";
  protected static final String CENTER_WEIGHTED_CENTRAL_VALUE = "CENTER_WEIGHTED_CENTRAL";
  protected static final String CENTER_SELECTED_VALUE = "CENTER_SELECTED";

  protected static final String LAYERING_STRATEGY_OPTION = "LAYERING_STRATEGY";
  protected static final String LAYERING_BFS_VALUE = "LAYERING_BFS";
  protected static final String LAYERING_HIERARCHICAL_VALUE = "LAYERING_HIERARCHICAL";

  protected static final String MINIMAL_LAYER_DISTANCE_OPTION = "MINIMAL_LAYER_DISTANCE";
  protected static final String MINIMAL_NODE_DISTANCE_OPTION = "MINIMAL_NODE_DISTANCE";

  protected static final String MAXIMAL_CHILD_SECTOR_SIZE_OPTION = "MAXIMAL_CHILD_SECTOR_SIZE";

  protected static final String EDGE_ROUTING_STRATEGY_OPTION = "EDGE_ROUTING_STRATEGY";
  protected static final String EDGE_POLYLINE_VALUE = "EDGE_POLYLINE";
  protected static final String EDGE_ARC_VALUE = "EDGE_ARC";
  protected static final String EDGE_BUNDLES_VALUE = "EDGE_BUNDLES";

  protected static final String EDGE_SMOOTHNESS_OPTION = "EDGE_SMOOTHNESS";

  protected static final String CONSIDER_NODE_LABELS_OPTION = "CONSIDER_NODE_LABELS";

  protected static final String EDGE_BUNDLING_STRENGTH_OPTION = "EDGE_BUNDLING_STRENGTH";

  //----< constructor >----------------------------------------------------------

  public RadialLayouter() {
    super(RADIAL_NAME);
  }

  //----< implementation of abstract methods >-----------------------------------

  protected ParameterSet createParameters() {
    ParameterSet params = new ParameterSet(getName());

    ParameterRules rules = new ParameterRules(params);
    RadialSettings settings = new RadialSettings();
    params.addGroup(GENERAL_GROUP);

    // The default center strategy code is used directly as the enum index, so the value order here
    // must match the codes 0 to 3 written in applySettings.
    params.addEnum(CENTER_STRATEGY_OPTION, new String[]{CENTER_DIRECTED_VALUE,
        CENTER_CENTRAL_VALUE, CENTER_WEIGHTED_CENTRAL_VALUE, CENTER_SELECTED_VALUE},
        settings.getCenterStrategy());

    // A default layering code of 4 selects index 0 (BFS); any other code selects index 1
    // (hierarchical).
    params.addEnum(LAYERING_STRATEGY_OPTION, new String[]{LAYERING_BFS_VALUE,
        LAYERING_HIERARCHICAL_VALUE}, settings.getLayeringStrategy() == BFS_LAYERING_CODE ? 0 : 1);

    // Distances and the sector size are truncated to int and limited to 1..1000, 0..300 and
    // 15..360.
    params.addInt(MINIMAL_LAYER_DISTANCE_OPTION, (int) settings.getMinimalLayerDistance(), 1, 1000);

    params.addInt(MINIMAL_NODE_DISTANCE_OPTION, (int) settings.getMinimalNodeDistance(), 0, 300);

    params.addInt(MAXIMAL_CHILD_SECTOR_SIZE_OPTION, (int) settings.getMaximalChildSectorSize(), 15, 360);

    // A default routing code of 1 selects polyline at index 0; any other code selects arc at index
    // 1, so bundles is never the default.
    EditorProperty routingStrategy =
        params.addEnum(EDGE_ROUTING_STRATEGY_OPTION, new String[]{EDGE_POLYLINE_VALUE,
            EDGE_ARC_VALUE, EDGE_BUNDLES_VALUE}, settings.getEdgeRoutingStrategy() == 1 ? 0 : 1);
    // Inverts the smoothing formula in applySettings: a smoothing of 1 gives (1 + 40 - 1) / 4 = 10
    // and a smoothing of 37 gives (41 - 37) / 4 = 1, and larger values are capped at 10.
    OptionItem edgeSmoothness =
        params.addInt(EDGE_SMOOTHNESS_OPTION, (int) Math.min(MAX_EDGE_SMOOTHNESS,
            (MIN_EDGE_SMOOTHNESS + MAX_EDGE_SMOOTHNESS * 4.0
                - settings.getEdgeSmoothing()) / 4.0), MIN_EDGE_SMOOTHNESS, MAX_EDGE_SMOOTHNESS);
    // Smoothness can be edited only while arc routing is chosen.
    Condition useArcRouter = rules.createCondition(routingStrategy, EDGE_ARC_VALUE);
    rules.bindEnabled(useArcRouter, edgeSmoothness);

    // Bundling strength defaults to 0.99 in the range 0.0 to 1.0 and can be edited only while
    // bundle routing is chosen.
    OptionItem bundling = params.addDouble(EDGE_BUNDLING_STRENGTH_OPTION, 0.99, 0.0, 1.0);
    Condition useBundles = rules.createCondition(routingStrategy, EDGE_BUNDLES_VALUE);
    rules.bindEnabled(useBundles, bundling);

    params.addBool(CONSIDER_NODE_LABELS_OPTION, settings.isConsiderNodeLabels());

    return params;
  }

  protected void doLayout() {
    RadialSettings settings = new RadialSettings();
    applySettings(settings, getParameters());
    // CENTER_SELECTED puts the selected nodes in the center.
    getGraph().addDataProvider(RadialSettings.CENTER_KEY, new TestFilterFactory().selectedNodes(getGraph()));
    // The center provider is registered just before this call and removed just after it.
    runLayout(settings);
    getGraph().removeDataProvider(RadialSettings.CENTER_KEY);
  }

  /**
   * Converts each option back to a RadialSettings code; the string comparisons depend on the
   * option values defined in createParameters.
   */
  protected void applySettings(RadialSettings layoutSettings, ParameterSet options) {
    layoutSettings.setMinimalNodeDistance(options.getInt(MINIMAL_NODE_DISTANCE_OPTION));
    // Polyline maps to code 1 and arc to code 5; the bundles branch sets no routing code and only
    // configures bundling.
    if (options.getString(EDGE_ROUTING_STRATEGY_OPTION).equals(EDGE_POLYLINE_VALUE))
      layoutSettings.setEdgeRoutingStrategy((byte) 1);
    else if (options.getString(EDGE_ROUTING_STRATEGY_OPTION).equals(EDGE_ARC_VALUE))
      layoutSettings.setEdgeRoutingStrategy((byte) 5);
    else if (options.getString(EDGE_ROUTING_STRATEGY_OPTION).equals(EDGE_BUNDLES_VALUE)) {
      // Bundling is turned on through a default descriptor applied to all edges, with the strength
      // taken from the option.
      BundleConfiguration conf = layoutSettings.getBundleConfiguration();
      BundleDescriptor desc = new BundleDescriptor();
      desc.setBundlingEnabled(true);
      conf.setDefaultBundleDescriptor(desc);
      conf.setBundlingStrength(options.getDouble(EDGE_BUNDLING_STRENGTH_OPTION));
    }

    // Written for every routing choice: a smoothness of 10 gives 1 + 0 * 4 = 1, and a smoothness
    // of 1 gives 1 + 9 * 4 = 37.
    layoutSettings.setEdgeSmoothing(MIN_EDGE_SMOOTHNESS + (MAX_EDGE_SMOOTHNESS - options.getInt(EDGE_SMOOTHNESS_OPTION))
        * 4);

    layoutSettings.setMinimalLayerDistance(options.getInt(MINIMAL_LAYER_DISTANCE_OPTION));

    layoutSettings.setMaximalChildSectorSize(options.getInt(MAXIMAL_CHILD_SECTOR_SIZE_OPTION));

    // Any value not matched here, including CENTER_DIRECTED, maps to code 0.
    if (options.getString(CENTER_STRATEGY_OPTION).equals(CENTER_CENTRAL_VALUE))
      layoutSettings.setCenterStrategy((byte) 1);
    else if (options.getString(CENTER_STRATEGY_OPTION).equals(CENTER_WEIGHTED_CENTRAL_VALUE))
      layoutSettings.setCenterStrategy((byte) 2);
    else if (options.getString(CENTER_STRATEGY_OPTION).equals(CENTER_SELECTED_VALUE))
      layoutSettings.setCenterStrategy((byte) 3);
    else
      layoutSettings.setCenterStrategy((byte) 0);

    // Hierarchical maps to code 1; every other value maps to BFS_LAYERING_CODE 4.
    if (options.getString(LAYERING_STRATEGY_OPTION).equals(LAYERING_HIERARCHICAL_VALUE))
      layoutSettings.setLayeringStrategy((byte) 1);
    else
      layoutSettings.setLayeringStrategy((byte) 4);

    layoutSettings.setConsiderNodeLabels(options.getBool(CONSIDER_NODE_LABELS_OPTION));
  }
}
