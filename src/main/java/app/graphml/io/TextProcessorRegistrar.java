/*
 * Registers a fresh NodeRealizerSerializer scoped to nodes on each register call, so each
 * GraphmlObject passed in receives its own instance.
 */
package app.graphml.io;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.SerializerProvider;

class TextProcessorRegistrar implements SerializerProvider {
   private final GraphmlSerializerSetup setup;

   TextProcessorRegistrar(GraphmlSerializerSetup setup) {
      this.setup = setup;
   }

   public void register(GraphmlObject graphmlObject) {
      graphmlObject.addSerializer(new NodeRealizerSerializer(), GraphElementType.NODE);
   }
}
