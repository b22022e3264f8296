package app.geom;

/**
 * This util interface provides <tt>DataProvider</tt> keys
 * for labels that carry layout information for labels.
 */
public interface LabelLayoutKeys {
  /**
   * Keys are plain strings, so lookups match by string equality rather than by object identity.
   */
  Object EDGE_LABEL_LAYOUT_KEY = createEdgeLabelLayoutKey();
  Object NODE_LABEL_LAYOUT_KEY = createNodeLabelLayoutKey();
  Object IGNORE_LABEL_KEY = createIgnoreLabelKey();

  /**
   * Each key is built by its own factory method, which keeps the three keys distinct.
   */
  static Object createEdgeLabelLayoutKey()
  {
    return "LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY";
  }
  static Object createNodeLabelLayoutKey()
  {
    return "LabelLayoutKeys.NODE_LABEL_LAYOUT_KEY";
  }
  static Object createIgnoreLabelKey()
  {
    return "y.layout.LabelLayoutKeys.IGNORE_LABEL_KEY";
  }
}
