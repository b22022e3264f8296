/*
 * Each call to register adds a new NodeGraphicsSerializer to the GraphmlObject for node elements.
 */
package graphml.io.read;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.SerializerProvider;

class NodeGraphicsRegistrar implements SerializerProvider {

    private final GraphMLHandler handler;
    NodeGraphicsRegistrar(GraphMLHandler handler) {
        this.handler = handler;
    }

    /*
     * @see graphml.io.write.SerializerProvider#register(graphml.io.write.GraphmlObject)
     */
    public void register(GraphmlObject xmlObject) {
        xmlObject.addSerializer(new NodeGraphicsSerializer(), GraphElementType.NODE);
    }

}
