/*
 * Shared string constants for GraphML element tags, attribute names and attribute values, so the
 * reading and writing code spell the markup identically.
 */
package app.graphml;

public interface GraphmlTags
{
	String GRAPHML_TAG = "graphml";
	String GRAPH_TAG = "graph";
	String EDGE_TAG = "edge";
	String NODE_TAG = "node";
	String PORT_TAG = "port";
	String KEY_TAG = "key";
	String DATA_TAG = "data";
	String DESC_TAG = "desc";
	String DEFAULT_TAG = "default";

	String ID_ATTR = "id";

	String SOURCE_ATTR = "source";

	String TARGET_ATTR = "target";

	String SOURCE_PORT_ATTR = "sourceport";

	String TARGET_PORT_ATTR = "targetport";

	String DIRECTED_VALUE = "directed";

	String UNDIRECTED_VALUE = "undirected";

	String DIRECTED_ATTR_VALUE = "directed";

	/**
	 * GraphML allows directed or undirected here, matching DIRECTED_VALUE and UNDIRECTED_VALUE
	 * above.
	 */
	String EDGE_DEFAULT_ATTR = "edgedefault";

	String NAME_ATTR = "name";

	String ATTR_TYPE = "attr.type";

	String ATTR_NAME = "attr.name";

	String ATTR_URI = "attr.uri";

	String FOR_ATTR = "for";
}
