/*
 * Reads port-constraint data attached to an edge and stores it in the graph's edge mappings.
 * accepts picks edge-scoped elements typed portconstraints. deserializeNode then walks their
 * PortConstraint children and, for each endpoint, writes a PortSpec built from side and strong,
 * plus a group id, into the mapping for that endpoint's key. Mappings are found by key on the
 * graph and skipped when absent or not an IntMapping. A static Converter, shared by all instances,
 * can turn group ids into objects.
 */
package app.graphml.io;

import app.graph.support.Converter;
import app.graphml.GraphElementType;
import app.graphml.GraphmlFactory;
import app.layout.EdgeKeys;
import app.layout.PortSpec;
import app.treemap.Graph2;
import app.treemap.Handle;
import app.treemap.IntMapping;
import app.treemap.TreeEntry;
import graphml.deserialize.DeserializationContext;
import graphml.deserialize.DeserializationException;
import graphml.deserialize.PropertyMap;
import graphml.deserialize.ValueHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortConstraintHandler implements ValueHandler {
    /**
     * Static, so setProvider changes group-id parsing for every handler; when it is null, group
     * ids stay interned strings.
     */
    private static Converter provider;
    /**
     * Caches Object's Class after the first loadClass call.
     */
    static Class objectClass;

    public static void setProvider(Converter converter) {
        provider = converter;
    }

    public static Converter getProvider(Converter converter) {
        return provider;
    }

    public boolean accepts(Element element) {
        if (!GraphmlFactory.matchesScope(element, GraphElementType.EDGE)) {
            return false;
        } else {
            return "portconstraints".equals(element.getAttribute("yfiles.type"));
        }
    }

    /**
     * Returns null when the graph has no entry for the key or when the entry is not an IntMapping,
     * since instanceof is false for null.
     */
    protected IntMapping findPortConstraintBinding(Graph2 g, Object propertyKey) {
        Handle handle = g.entryFor(propertyKey);
        if (handle instanceof IntMapping) {
            return (IntMapping)handle;
        } else {
            return null;
        }
    }

    /**
     * Maps side to a single flag: north 1, south 2, east 4, west 8. Any other text, including an
     * empty attribute, gives 0. Strictness is true only for the exact text true, so side="east"
     * strong="true" yields create(4, true).
     */
    PortSpec toPortConstraintValue(String side, String strict) {
        byte result = 0;
        if ("north".equals(side)) {
            result = 1;
        }
        if ("south".equals(side)) {
            result = 2;
        }
        if ("east".equals(side)) {
            result = 4;
        }
        if ("west".equals(side)) {
            result = 8;
        }

        return PortSpec.create(result, "true".equals(strict));
    }

    public PropertyMap getType() {
        return PropertyMap.DEFAULT;
    }

    public void deserializeNode(DeserializationContext deserializationContext, Node node) throws DeserializationException {
        // The edge being read is the context's current value; every mapping write below is keyed
        // by it.
        TreeEntry binding = (TreeEntry)deserializationContext.getValue();
        Graph2 graph = deserializationContext.getGraph();

        for(Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element portConstraintElement = (Element)child;
            if (!"PortConstraint".equals(portConstraintElement.getLocalName())) {
                continue;
            }

            String endPoint = portConstraintElement.getAttribute("endpoint");
            if ("source".equals(endPoint)) {
                String side = portConstraintElement.getAttribute("side");
                String isStrict = portConstraintElement.getAttribute("strong");

                // An element that sets either side or strong still writes a spec; strong alone,
                // such as strong="false", gives create(0, false).
                if (!"".equals(side)  || !"".equals(isStrict)) {
                    IntMapping firstMapping = findPortConstraintBinding(graph, EdgeKeys.SOURCE_PORT_KEY);
                    if (firstMapping != null) {
                        firstMapping.setObject(binding, toPortConstraintValue(side, isStrict));
                    }
                }

                String sourceGroupId = portConstraintElement.getAttribute("groupid");
                if (!"".equals(sourceGroupId)) {
                    IntMapping secondMapping = findPortConstraintBinding(graph, EdgeKeys.SOURCE_GROUP_KEY);
                    Object groupID;
                    if (provider != null) {
                        // The provider parses the id into the Object type. Without a provider the
                        // id is interned, so equal ids share a single String instance.
                        groupID = provider.parse(sourceGroupId, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
                    } else {
                        groupID = sourceGroupId.intern();
                    }

                    if (secondMapping != null) {
                        secondMapping.setObject(binding, groupID);
                    }
                }

            } else if ("target".equals(endPoint)) {
                // Mirrors the source branch with the target keys; endpoint values other than
                // source or target are ignored.
                final String side = portConstraintElement.getAttribute("side");
                final String isStrict = portConstraintElement.getAttribute("strong");

                if (!"".equals(side) || !"".equals(isStrict)) {
                    IntMapping firstMapping = findPortConstraintBinding(graph, EdgeKeys.TARGET_PORT_KEY);
                    if (firstMapping != null) {
                        firstMapping.setObject(binding, toPortConstraintValue(side, isStrict));
                    }
                }

                String targetGroupId = portConstraintElement.getAttribute("groupid");
                if (!"".equals(targetGroupId)) {
                    IntMapping secondMapping = findPortConstraintBinding(graph, EdgeKeys.TARGET_GROUP_KEY);
                    Object groupID;
                    if (provider != null) {
                        groupID = provider.parse(targetGroupId, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
                    } else {
                        groupID = targetGroupId.intern();
                    }

                    if (secondMapping != null) {
                        secondMapping.setObject(binding, groupID);
                    }
                }
            }
        }
    }

    public void endDeserialization(DeserializationContext deserializationContext) throws DeserializationException {

    }

    /**
     * Turns a missing class into NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
