/*
 * Each call to register adds a new EdgeGraphicsSerializer to the GraphmlObject for edge elements.
 */
package graphml.io.read;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.SerializerProvider;

class EdgeGraphicsRegistrar implements SerializerProvider {
    private final GraphMLHandler handler;
    EdgeGraphicsRegistrar(GraphMLHandler handler) {
        this.handler = handler;
    }

    /*
     * @see graphml.io.write.SerializerProvider#register(graphml.io.write.GraphmlObject)
     */
    public void register(GraphmlObject xmlObject) {
        xmlObject.addSerializer(new EdgeGraphicsSerializer(), GraphElementType.EDGE);
    }
}
