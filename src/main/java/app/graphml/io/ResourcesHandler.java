/*
 * Creates and tracks NodeLabelModelInfo entries for resources, pairing each with a serializer and
 * an optional name. It reports which resources are covered and writes them through an XmlWriter.
 */
package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

import java.util.Collection;

public interface ResourcesHandler {
    NodeLabelModelInfo create(Object resource, GraphMLSerializer serializer);

    NodeLabelModelInfo create(Object resource, GraphMLSerializer serializer, String name);

    boolean contains(Object resource);

    Collection getInfos();

    void write(WriteContext context, XmlWriter writer) throws WriteException;
}
