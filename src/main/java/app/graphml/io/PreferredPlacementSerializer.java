/*
 * Writes a PlacementDescriptorModel as a PreferredPlacementDescriptor element in the yFiles
 * graphml namespace. write claims only values of that type and marks the context handled.
 * writePlacement emits one attribute per descriptor property, turning each byte-coded setting into
 * names through joinFlags.
 */
package app.graphml.io;

import graphml.io.write.GraphMLSerializer;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.WriterContext;
import graphml.io.write.XmlWriter;
import app.table.ConstantTable2;
import app.geom.PlacementDescriptorModel;

public class PreferredPlacementSerializer implements GraphMLSerializer {
	private static final String separator = "|";
	private static final long seed = ConstantTable2.merge(-3597889647186368365L, -6142643881087356941L, null).advance(128965588749831L);

	public void write(WriterContext iSerializerContext) throws WriteException {
		Object tag = iSerializerContext.getValue();
		// Values of other types are left untouched and not marked handled.
		if (tag instanceof PlacementDescriptorModel) {
			writePlacement((PlacementDescriptorModel) tag, iSerializerContext.getWriter(),
					iSerializerContext.getContext());
			iSerializerContext.setHandled(true);
		}
	}

	protected void writePlacement(PlacementDescriptorModel descriptor, XmlWriter ixMLStreamWriter, WriteContext iSerializationContext) {
		long key = seed ^ 0x6be78fddd689L;
		ixMLStreamWriter.startElement("PreferredPlacementDescriptor", "http://www.yworks.com/xml/graphml");
		ixMLStreamWriter.writeAttribute("placement", toPlacement(descriptor.getPlacement()));
		ixMLStreamWriter.writeAttribute("side", toSide(descriptor.getSide()));
		ixMLStreamWriter.writeAttribute("sideReference", toSideReference(descriptor.getSideReference()));
		ixMLStreamWriter.writeAttribute("angle", descriptor.getAngle());
		ixMLStreamWriter.writeAttribute("angleReference", toAngleReference(descriptor.getAngleReference()));
		ixMLStreamWriter.writeAttribute("angleRotationOnRightSide", toAngleRotation(descriptor.getAngleRotationOnRightSide()));
		ixMLStreamWriter.writeAttribute("angleOffsetOnRightSide", toAngleOffset(descriptor.getAngleOffsetOnRightSide()));
		ixMLStreamWriter.writeAttribute("distance", descriptor.getDistance());
		// frozen is written only when set, so an unfrozen descriptor carries no such attribute.
		if (descriptor.isFrozen()) {
			ixMLStreamWriter.writeAttribute("frozen", true);
		}
		ixMLStreamWriter.endElement();
	}

	private static String toPlacement(byte pb) {
		long l = seed ^ 0x32ac71a6ebefL;
		// Zero has its own name, "anywhere"; otherwise, for example, 6 sets bits 2 and 4 and
		// yields "target|center".
		return pb == 0 ? "anywhere" : joinFlags(pb, new byte[]{1, 2, 4}, new String[]{"source", "target", "center"});
	}

	private static String toSide(byte pb) {
		long key = seed ^ 0x6144af934eafL;
		return pb == 0 ? "anywhere" : joinFlags(pb, new byte[]{8, 16, 32}, new String[]{"on_edge", "left", "right"});
	}

	/**
	 * Here and in the converters below, zero has no special case and yields an empty string.
	 */
	private static String toSideReference(byte pb) {
		long key = seed ^ 0x12883b0f6212L;
		return joinFlags(pb, new byte[]{1, 2, 4}, new String[]{"relative_to_edge_flow", "absolute_left_in_north", "absolute_right_in_north"});
	}

	private static String toAngleReference(byte pb) {
		long key = seed ^ 0x3f935eaaf97bL;
		return joinFlags(pb, new byte[]{1, 2}, new String[]{"absolute", "relative_to_edge_flow"});
	}

	private static String toAngleRotation(byte pb) {
		long key = seed ^ 0x737b8f0f1d9cL;
		return joinFlags(pb, new byte[]{1, 2}, new String[]{"co", "counter"});
	}

	private static String toAngleOffset(byte pb) {
		long key = seed ^ 0x5fb1df37a925L;
		return joinFlags(pb, new byte[]{1, 2}, new String[]{"0", "180"});
	}

	// joins the names of all flags set in the value, separated by "|"
	private static String joinFlags(byte value, byte[] flags, String[] names) {
		int flag = ConfigFlags.flag;
		String prefix = "";
		StringBuffer stringBuffer = new StringBuffer();
		int index = 0;
		// Names follow the order of the flags array rather than bit order; in toAngleRotation, 3
		// with flags {1, 2} gives "co|counter".
		while (index < flags.length) {
			// The test needs every bit of the flag to be set, and bits not listed in the array are
			// ignored, so 8 with {1, 2, 4} yields "".
			if ((value & flags[index]) == flags[index]) {
				stringBuffer.append(prefix).append(names[index]);
				// The separator goes before every name except the first, so a single match has
				// none.
				prefix = separator;
			}
			++index;
			// With a nonzero ConfigFlags.flag, the loop ends after the first array entry.
			if (flag != 0) {
				break;
			}
		}
		return stringBuffer.toString();
	}
}
