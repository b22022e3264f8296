/*
 * Writes each parser event as one line on standard output: scope begin and end markers, and
 * attribute keys with their string or numeric values.
 */
package app.graph.label;

import app.table.ConstantTable2;

/**
 * Each method prints immediately, so the output lines appear in the same order as the listener
 * calls.
 */
public final class PrintingListener implements XmlWriter
{
	private static final long decodeKey = ConstantTable2.merge(-4418209826940280090L, 1041935470499145411L, null)
			.advance(10538745428351L);

	public void startElement(String name)
	{
		long key = decodeKey^0x4a8434efa871L;
		System.out.println("begin scope "+name);
	}

	public void endElement(String name)
	{
		long key = decodeKey^0x636e50c1a448L;
		System.out.println("end scope "+name);
	}

	public void writeAttribute(String key, String stringValue)
	{
		long decKey = decodeKey^0x2920b7ff0d6dL;
		System.out.println("string attribute "+key+" => "+stringValue);
	}

	public void writeNumberAttribute(String key, Number numberValue)
	{
		long decKey = decodeKey^0x20025cd7ab7cL;
		System.out.println("Number attribute "+key+" => "+numberValue);
	}
}
