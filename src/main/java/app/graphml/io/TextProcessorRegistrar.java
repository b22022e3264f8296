package app.graphml.io;

import app.graphml.GraphElementType;
import graphml.io.write.GraphmlObject;
import graphml.io.write.GraphmlProcessor;

class TextProcessorRegistrar implements GraphmlProcessor {
   private final GraphmlSerializerSetup setup;

   TextProcessorRegistrar(GraphmlSerializerSetup setup) {
      this.setup = setup;
   }

   /**
    * Each call registers a new node realizer serializer for node elements.
    */
   public void register(GraphmlObject graphmlObject) {
      graphmlObject.add(new NodeRealizerSerializer(), GraphElementType.NODE);
   }
}
