/*
 * Registers a fresh EdgeGraphicsSerializer scoped to edges on each register call, so every
 * GraphmlObject passed in gets its own instance.
 */
package app.graphml.io;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.SerializerProvider;

class ProcessorRegistrar implements SerializerProvider {
    private final GraphmlSerializerSetup setup;

    ProcessorRegistrar(GraphmlSerializerSetup setup) {
        this.setup = setup;
    }

    public void register(GraphmlObject graphmlObject) {
        graphmlObject.addSerializer(new EdgeGraphicsSerializer(), GraphElementType.EDGE);
    }
}
