package app.table;

import app.graph.layout.LayoutBox;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A registry that manages and maintains a set of named node realizer configurations.
 * A realizer configuration is a set of elements that define the appearance and default behavior of
 * a node.
 *
 */
public final class GenericNodeRealizerRegistry {
	/**
	 * This configuration is never put into the configurations map, so lookup() and getExisting()
	 * cannot find it by its name.
	 */
	private final NodeRealizerConfig defaultConfiguration;
	Map configurations;
	private static final long seedKey = ConstantTable2.merge(179299030215649873L, 2704115058558411897L, null)
	                .advance(217320441078691L);

	// unmodifiable view of the keys of the configurations map
	Set configurationNames;

	/**
	 * The one registry, which the generic node realizer uses.
	 */
	static final GenericNodeRealizerRegistry INSTANCE = new GenericNodeRealizerRegistry();

	/**
	 * Private, so no instance can be created outside this class.
	 */
	private GenericNodeRealizerRegistry() {
		defaultConfiguration = new NodeRealizerConfig("DEFAULT");
		configurations = new HashMap();
		// The view is backed by the map's key set, so names added or removed later show up in
		// getNames() without rebuilding the set.
		configurationNames = Collections.unmodifiableSet(configurations.keySet());
	}

	/**
	 * Creates a new map instance suitable for use with {@link #addConfiguration(String, java.util.Map)}.
	 */
	public Map createMap() {
		// Keys must be the element Class objects, such as NodePainter.class, because
		// createConfiguration() reads values only under those keys.
		return new HashMap();
	}

	/**
	 * Creates a new configuration instance of the node realizer configuration
	 * with the given name, using the elements stored in the
	 * argument.
	 * @param name the name for the configuration.
	 * @param map the map containing the elements, keyed by their type
	 *
	 */
	public void addConfiguration(String name, Map map) {
		// A configuration with the same name is replaced. Holders that already point at the old
		// instance keep it until a configuration is applied to them again.
		NodeRealizerConfig configuration = createConfiguration(name, map);
		configurations.put(name, configuration);
	}

	/**
	 * Returns the element of the given <code>type</code> from the
	 * configuration with the given <code>configuration</code> name.
	 * @param configuration the name of the configuration.
	 * @param type the type of the desired element.
	 * @return <code>null</code> if there is no configuration with
	 * the given name, or if the type is not one of the known element types.
	 */
	public Object lookup(String configuration, Class type) {
		// An unknown or null name yields null.
		NodeRealizerConfig configurationObject = (NodeRealizerConfig) configurations.get(configuration);
		if (configurationObject == null) {
			return null;
		}

		// Types are compared by identity, so a subtype of a listed type yields null.
		if (type == NodePainter.class) {
			return configurationObject.nodePainter;
		}
		if (type == EdgeRealizerFactory.class) {
			return configurationObject.edgeRealizerFactory;
		}
		if (type == LabelRealizerFactory.class) {
			return configurationObject.labelRealizerFactory;
		}
		if (type == PortRealizerFactory.class) {
			return configurationObject.portRealizerFactory;
		}
		if (type == Hittable.class) {
			return configurationObject.hittable;
		}
		if (type == BendRealizerFactory.class) {
			return configurationObject.bendRealizerFactory;
		}
		if (type == NodeBorderRealizer.class) {
			return configurationObject.borderRealizer;
		}
		if (type == NodeFillRealizer.class) {
			return configurationObject.fillRealizer;
		}
		if (type == LayoutListener.class) {
			return configurationObject.layoutListener;
		}
		if (type == NodeSizeRealizer.class) {
			return configurationObject.sizeRealizer;
		}
		if (type == NodeLayoutRealizer.class) {
			return configurationObject.layoutRealizer;
		}
		if (type == LayoutBox.class) {
			return configurationObject.layoutBox;
		}
		if (type == LabelProvider.class) {
			return configurationObject.labelProvider;
		}
		if (type == NodeStyleRealizer.class) {
			return configurationObject.styleRealizer;
		}
		if (type == NodeSelectionRealizer.class) {
			return configurationObject.selectionRealizer;
		}
		if (type == NodeHighlightRealizer.class) {
			return configurationObject.highlightRealizer;
		}
		if (type == NodeFactory.class) {
			return configurationObject.nodeFactory;
		}
		return null;
	}

	NodeRealizerConfig getDefault() {
		return defaultConfiguration;
	}

	/**
	 * Unlike lookup(), an unknown name is an error here.
	 */
	NodeRealizerConfig getExisting(String configuration) {
		NodeRealizerConfig configurationObject = (NodeRealizerConfig) configurations.get(configuration);
		if (configurationObject == null) {
			throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \""
			                                   + configuration + "\"");
		}
		return configurationObject;
	}

	/**
	 * Sets the realizer configuration with the given name for a holder
	 * instance.
	 * @param holder the holder whose node realizers should be configured.
	 * @param configuration the name of the desired configuration.
	 * @throws IllegalArgumentException if no configuration with the given name exists.
	 */
	public void applyConfiguration(AttributeHolder holder, String configuration) {
		NodeRealizerConfig configurationObject = getExisting(configuration);

		// This is an identity check. Reapplying the current instance skips the refresh, but a
		// replacement registered under the same name still triggers it.
		if (holder.configuration != configurationObject) {
			holder.configuration = configurationObject;
			refreshNode(holder);
		}
	}

	/**
	 * Returns an unmodifiable view of the set of registered configuration names.
	 * @return the set of registered configuration names.
	 */
	public Set getNames() {
		return configurationNames;
	}

	/**
	 * Removes the configuration with the given <code>name</code> from the registry.
	 * This method does nothing if such a configuration doesn't exist.
	 * @param name the name of the configuration to be removed.
	 */
	public void removeConfiguration(String name) {
		// Holders that use the removed configuration keep their reference to it.
		configurations.remove(name);
	}

	/**
	 * The style realizer configures the holder before its attributes are updated and it is
	 * repainted. This requires holder.configuration to be non-null.
	 */
	static void refreshNode(AttributeHolder holder) {
		if (holder.configuration.styleRealizer != null) {
			holder.configuration.styleRealizer.configure(holder);
		}
		holder.updateAttributes();
		holder.repaint();
	}

	// gives the holder a new configuration built from the given map
	static void assignConfiguration(AttributeHolder holder, String configuration, Map map) {
		// The new configuration belongs to this holder only and is never registered, so getNames()
		// and lookup() do not see it.
		holder.configuration = createConfiguration(configuration, map);
		refreshNode(holder);
	}

	/**
	 * Element types missing from the map stay null, keys of other types are ignored, and a value
	 * of the wrong type throws ClassCastException.
	 */
	private static NodeRealizerConfig createConfiguration(String configuration, Map map) {
		NodeRealizerConfig configurationObject;
		configurationObject = new NodeRealizerConfig(configuration);
		configurationObject.nodePainter = (NodePainter) map.get(NodePainter.class);
		configurationObject.edgeRealizerFactory = (EdgeRealizerFactory) map.get(EdgeRealizerFactory.class);
		configurationObject.labelRealizerFactory = (LabelRealizerFactory) map.get(LabelRealizerFactory.class);
		configurationObject.portRealizerFactory = (PortRealizerFactory) map.get(PortRealizerFactory.class);
		configurationObject.hittable = (Hittable) map.get(Hittable.class);
		configurationObject.bendRealizerFactory = (BendRealizerFactory) map.get(BendRealizerFactory.class);
		configurationObject.borderRealizer = (NodeBorderRealizer) map.get(NodeBorderRealizer.class);
		configurationObject.fillRealizer = (NodeFillRealizer) map.get(NodeFillRealizer.class);
		configurationObject.layoutListener = (LayoutListener) map.get(LayoutListener.class);
		configurationObject.sizeRealizer = (NodeSizeRealizer) map.get(NodeSizeRealizer.class);
		configurationObject.layoutRealizer = (NodeLayoutRealizer) map.get(NodeLayoutRealizer.class);
		configurationObject.layoutBox = (LayoutBox) map.get(LayoutBox.class);
		configurationObject.labelProvider = (LabelProvider) map.get(LabelProvider.class);
		configurationObject.styleRealizer = (NodeStyleRealizer) map.get(NodeStyleRealizer.class);
		configurationObject.selectionRealizer = (NodeSelectionRealizer) map.get(NodeSelectionRealizer.class);
		configurationObject.highlightRealizer = (NodeHighlightRealizer) map.get(NodeHighlightRealizer.class);
		configurationObject.nodeFactory = (NodeFactory) map.get(NodeFactory.class);

		return configurationObject;
	}
}
