package graph.io;

import app.table.Graph2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes additional data of an object of a graph.
 */
public interface ObjectSerializer {

    /**
     * Both methods share one sequential stream, so a read must consume exactly what the matching
     * write produced, or later reads fall out of step.
     */
    void readObjectData(Graph2 graph, Object dataId,
            ObjectInputStream input)
            throws IOException;

    void writeObjectData(Graph2 graph, Object dataId,
            ObjectOutputStream output)
            throws IOException;
}
