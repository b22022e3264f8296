/*
 * Describes one node label model entry by its name, namespace, serializer and value.
 */
package app.graphml.io;

import graphml.io.write.GraphMLSerializer;

public interface NodeLabelModelInfo {
    String getName();

    String getNamespace();

    GraphMLSerializer getSerializer();

    Object getValue();
}
