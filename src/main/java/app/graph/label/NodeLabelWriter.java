/*
 * Extends the text serializer with placement fields for a node label. After the base fields, a
 * label with text gets one of three things depending on its model type: x and y, an anchor name,
 * or a model name with an optional anchor. A borderDistance follows unless it is 4.0. The static
 * tables map byte codes to the names written.
 */
package app.graph.label;

import app.table.Label;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NodeLabelWriter extends TextElementSerializer {
	
	public void write(Object obj, ElementSink wtr) throws IOException {
		super.write(obj,wtr);

		Label lbl = (Label)obj;
		// Null or empty text stops after the base fields, so no placement or borderDistance is
		// written.
		if ((lbl.getText() == null) || lbl.getText().equals("")) {
			return;
		}
		
		if (lbl.getModelType() == 4) {
			app.geom.PointD point = lbl.getLocation();
			wtr.writeDouble("x", point.x);
			wtr.writeDouble("y", point.y);
		} else if ((lbl.getModelType() == 1) || (lbl.getModelType() == 5)) {
			// For model types 1 and 5 only the anchor is written, looked up by position.
			wtr.writeValue("anchor", anchorNames.get(new Byte(lbl.getPosition())));
		} else {
			wtr.writeValue("model", modelNames.get(new Byte(lbl.getModelType())));
			// Here the anchor is optional and is skipped when the position has no table entry.
			Object val = anchorNames.get(new Byte(lbl.getPosition()));
			if (val != null) {
				wtr.writeValue("anchor", val);
			}
		}
		// 4.0 is the border distance that needs no entry
		if (lbl.getDistance() != 4.0)
			wtr.writeDouble("borderDistance", lbl.getDistance());
	}
	
	/**
	 * This is separate from modelNames. For example, 4 gives "none" here but "free" in the table,
	 * and any code outside 1 to 4 gives "content".
	 */
	static public String modelName(byte model) {
		switch (model) {
			case 1:
				return "node_width";
			case 2:
				return "node_height";
			case 3:
				return "node_size";
			case 4:
				return "none";
			default:
				return "content";
		}
	}
	
	static public final Map modelNames;
	static public final Map anchorNames;
	static {
		modelNames = new HashMap(11);
		modelNames.put(new Byte((byte) 4), "free");
		modelNames.put(new Byte((byte) 3), "sides");
		modelNames.put(new Byte((byte) 0), "corners");
		modelNames.put(new Byte((byte) 5), "eight_pos");
		modelNames.put(new Byte((byte) 2), "sandwich");
		modelNames.put(new Byte((byte) 1), "internal");
		modelNames.put( new Byte((byte) 6), "edge_opposite");

		anchorNames = new HashMap(23);
		anchorNames.put(new Byte((byte) 108), "n");
		anchorNames.put(new Byte((byte) 104), "nw");
		anchorNames.put(new Byte((byte) 105), "ne");
		anchorNames.put(new Byte((byte) 111), "w");
		anchorNames.put(new Byte((byte) 110), "e");
		anchorNames.put(new Byte((byte) 107), "sw");
		anchorNames.put(new Byte((byte) 109), "s");
		anchorNames.put(new Byte((byte) 106), "se");
		anchorNames.put(new Byte((byte) 114), "anywhere");
		anchorNames.put(new Byte((byte) 100), "c");
		anchorNames.put(new Byte((byte) 117), "tl");
		anchorNames.put(new Byte((byte) 102), "t");
		anchorNames.put(new Byte((byte) 118), "tr");
		anchorNames.put(new Byte((byte) 116), "r");
		anchorNames.put(new Byte((byte) 115), "l");
		anchorNames.put(new Byte((byte) 119), "bl");
		anchorNames.put(new Byte((byte) 101), "b");
		anchorNames.put(new Byte((byte) 120), "br");
	}
}
