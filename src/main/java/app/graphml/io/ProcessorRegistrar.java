package app.graphml.io;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.GraphmlProcessor;

class ProcessorRegistrar implements GraphmlProcessor {
    private final GraphmlSerializerSetup setup;

    ProcessorRegistrar(GraphmlSerializerSetup setup) {
        this.setup = setup;
    }

    /**
     * Each call registers a new edge graphics serializer for edge elements.
     */
    public void register(GraphmlObject graphmlObject) {
        graphmlObject.add(new EdgeGraphicsSerializer(), GraphElementType.EDGE);
    }
}
