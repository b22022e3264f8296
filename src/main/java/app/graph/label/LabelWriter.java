package app.graph.label;

import app.table.EdgeModel;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes an edge label: its text and style, then its model and position under the names that
 * {@link LabelParser} reads.
 */
public class LabelWriter extends TextElementSerializer {

	public void write(Object obj, ElementSink wtr) throws IOException {
		super.write(obj, wtr);
		EdgeModel label = (EdgeModel) obj;
		// A label without text stops after the base record: neither model nor position is written.
		if ((label.getText() == null) || label.getText().equals("")) {
			return;
		}
		// A code missing from the table leaves its key out.
		Object model = nameOf(LabelParser.layoutModels, label.getModelType());
		if (model != null) {
			wtr.writeString("model", (String) model);
		}
		Object position = nameOf(LabelParser.edgeLabelPositions, label.getPosition());
		if (position != null) {
			wtr.writeString("position", (String) position);
		}
	}

	/** The name under which the code stands in the table, or null. */
	public static Object nameOf(Map codes, byte code) {
		// A linear scan. If two names share a code, the first in the map's iteration order wins.
		// Every value must be a Byte.
		for (Iterator it = codes.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			if (((Byte) entry.getValue()).byteValue() == code) {
				return entry.getKey();
			}
		}
		return null;
	}
}
