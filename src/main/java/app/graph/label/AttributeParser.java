package app.graph.label;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the events of one GML or XGML list: its own attributes are stored by key, and each
 * nested list goes to the child handler registered under its key, which is reset when the list
 * starts and told by {@link #endElement()} when it is complete; then this handler gets
 * {@link #onChildCompleted}. Lists without a handler are skipped. A list starts with
 * {@link #startElement(String)} and ends with {@link #endElement(String)}.
 */
public class AttributeParser implements XmlWriter
{
	/** Flags that the handlers test; they are never set, so they stay false. */
	public static boolean enabled;

	public static boolean flag;

	public static boolean debugFlag;

	/** The attributes of the current list, by key: strings and numbers. */
	protected Map attributes = new HashMap();

	/** The child handlers, by the key of the list they read. */
	protected Map children = new HashMap();

	/** How deep the current event lies below this handler's own list: 0 for its own attributes. */
	protected int depth;

	/** The child handler of the open nested list, or null when that list is skipped. */
	private AttributeParser active;

	public void addChild(String key, AttributeParser child)
	{
		children.put(key, child);
	}

	public void putAttribute(String key, Object value)
	{
		attributes.put(key, value);
	}

	public void startElement(String name)
	{
		// At depth 0 a starting list is a direct child. Without a handler, active stays null and
		// every event up to its end is dropped.
		if (depth == 0)
		{
			active = (AttributeParser) children.get(name);
			if (active != null) active.reset();
		}
		else if (active != null)
		{
			active.startElement(name);
		}
		// depth rises after the event is passed on, so a child handler sees its own nested lists
		// starting at its depth 0.
		depth++;
	}

	public void endElement(String name)
	{
		// Decremented first: depth 0 afterwards means the child's own list has just ended.
		depth--;
		if (active == null) return;
		if (depth > 0)
		{
			active.endElement(name);
			return;
		}
		AttributeParser child = active;
		// Cleared before the callbacks, so later events at depth 0 go to this handler's own
		// attributes.
		active = null;
		child.endElement();
		onChildCompleted(child);
	}

	public void writeAttribute(String key, String value)
	{
		if (depth == 0) putAttribute(key, value);
		else if (active != null) active.writeAttribute(key, value);
	}

	public void writeNumberAttribute(String key, Number value)
	{
		if (depth == 0) putAttribute(key, value);
		else if (active != null) active.writeNumberAttribute(key, value);
	}

	/** Clears the attributes before the handler reads a list. */
	public void reset()
	{
		attributes.clear();
		depth = 0;
		active = null;
	}

	/** Called when the handler's list is complete. */
	public void endElement()
	{
	}

	/** Called when the list of a child handler is complete. */
	public void onChildCompleted(AttributeParser child)
	{
	}

	/** The object read from the list; here the attributes. */
	public Object getResult()
	{
		return attributes;
	}

	/** The attribute as text, or "" if it is absent. */
	public String getString(String key)
	{
		Object value = attributes.get(key);
		return (value != null) ? value.toString() : "";
	}

	public double getDouble(String key)
	{
		return getDouble(key, 0.0);
	}

	public double getDouble(String key, double defaultValue)
	{
		Object value = attributes.get(key);
		if (value instanceof Number) return ((Number) value).doubleValue();
		try
		{
			// Text is trimmed and then parsed. Absent or unparsable values give the default.
			return (value != null) ? Double.parseDouble(value.toString().trim()) : defaultValue;
		}
		catch (NumberFormatException ex)
		{
			return defaultValue;
		}
	}

	public int getInt(String key)
	{
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue)
	{
		// The cast cuts toward zero: "2.9" gives 2 and "-2.9" gives -2. Values beyond the int
		// range become Integer.MAX_VALUE or Integer.MIN_VALUE.
		return (int) getDouble(key, defaultValue);
	}

	/** True for "true" and for a number other than 0. */
	public boolean getBoolean(String key)
	{
		Object value = attributes.get(key);
		if (value instanceof Number) return ((Number) value).doubleValue() != 0.0;
		// Text such as "1" or "0.5" also counts as true. "false", "0" and non-numeric text count
		// as false.
		return (value != null) && (value.toString().trim().equalsIgnoreCase("true") || getDouble(key) != 0.0);
	}
}
