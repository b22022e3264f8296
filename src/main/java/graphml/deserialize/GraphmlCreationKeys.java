/*
 * String key constants for properties used when graph elements are created. The values are all
 * distinct, so every key can be stored in the same map. The interface holds constants only and
 * declares no methods.
 */
package graphml.deserialize;

/**
 * Keys for creation properties used during GraphML input.
 */
public interface GraphmlCreationKeys {
  public static final String IS_GROUP_NODE =
      "y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE"; //NOI18N

  public static final String IS_FOLDER_NODE =
      "y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE"; //NOI18N

  public static final String NODE_LAYOUT =
      "y.io.graphml.input.CreationPropertyKeys.NODE_LAYOUT"; //NOI18N

  public static final String REALIZER =
      "y.io.graphml.input.CreationPropertyKeys.REALIZER"; //NOI18N

  public static final String EDGE_DIRECTEDNESS =
      "y.io.graphml.input.CreationPropertyKeys.EDGE_DIRECTEDNESS"; //NOI18N

  public static final String NODE_ID =
      "y.io.graphml.input.CreationPropertyKeys.NODE_ID"; //NOI18N

  public static final String NODE_PORTS =
      "y.io.graphml.input.CreationPropertyKeys.NODE_PORTS"; //NOI18N

  /**
   * The source and target ports have separate keys, so both ends of one edge can hold different
   * values side by side.
   */
  public static final String SOURCE_PORT =
      "y.io.graphml.input.CreationPropertyKeys.SOURCE_PORT"; //NOI18N

  public static final String TARGET_PORT =
      "y.io.graphml.input.CreationPropertyKeys.TARGET_PORT"; //NOI18N
}
