/*
 * Writes one queued inter-edge Attribute as its source path and target path, plus a representative
 * edge index when the index is zero or more.
 */
package app.graph.label;

import java.io.IOException;

public class EdgePathWriter implements ElementSerializer {

	private GraphWriter2 graphWriter;

	public void write(Object obj, ElementSink wtr) throws IOException {
		Attribute att = (Attribute)obj;
		wtr.writeString("sourcePath", att.getName());
		wtr.writeString("targetPath", att.getValue());
		if (att.getIndex() >= 0)
			wtr.writeInt("representative", att.getIndex());
	}
	
	public EdgePathWriter(GraphWriter2 graphWriter) {
		this.graphWriter = graphWriter;
	}

	
}
