/*
 * Mutable value cell that records whether setValue was ever called. The constructors set the value
 * without marking it modified, and nothing clears the flag.
 */
package app.graphml;

public class ValueHolder
{
	private Object value;
	private boolean modified;


	public ValueHolder ()
	{
		// empty
	}


	public ValueHolder (final Object value)
	{
		this.value = value;
	}


	private void store (final Object value)
	{
		this.value = value;
	}


	public Object getValue ()
	{
		return value;
	}


	public boolean isModified ()
	{
		return modified;
	}


	public void setValue (final Object value)
	{
		store (value);
		if (!modified)
		{
			modified = true;
		}
	}
}
