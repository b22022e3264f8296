/*
 * Contract for writing one object's fields into an ElementSink.
 */
package app.graph.label;

import java.io.IOException;

public interface ElementSerializer {

	public abstract void write(Object obj, ElementSink wtr) throws IOException;

}
