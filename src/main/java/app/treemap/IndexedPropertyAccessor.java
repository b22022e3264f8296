/*
 * Keeps one attribute per element in a fixed position of each ArrayNode's slots array. Setters box
 * the value into that slot when the array is long enough. Otherwise they ask the owning ArrayStore
 * to relocate the node and then retry. Getters give null, false or 0 for a short array or an empty
 * slot. Small ints are boxed through two shared caches, so equal small values reuse one Integer.
 */
package app.treemap;

/**
 * Indexed based cell/property access.
 */
final class IndexedPropertyAccessor implements Property, DoubleMap
{
    /**
     * Slot position this accessor reads and writes in every node's slots array.
     */
    int index;
    String name;
    /**
     * Set only by markModified; nothing here clears it.
     */
    boolean modified= false;
    ArrayStore owner;

	IndexedPropertyAccessor(int index, String name, ArrayStore owner)
	{
		this.index=index;
		this.name=name;
		this.owner=owner;
    }

    // ======================================
    //  Property members
    // ======================================

    public void setObject(Object object, Object value)
    {
	try
	{
        if (((ArrayNode)object).slots.length>index)
        {
                ((ArrayNode)object).slots[index] = value;
                return;
        }
	}
        catch (IndexOutOfBoundsException ex)
        {
        }
        // The array was too short, so relocate is called with the node's current length and the
        // store, and the write repeats. The recursion only ends once slots reaches past index.
        owner.relocate((ArrayNode)object,((ArrayNode)object).slots.length, owner.store); //grow node array slots
        setObject(object, value);
    }

     
    public Object get(Object object)
    {
	try
	{
        // A short array yields null at once with no relocation, unlike the write path.
        if (((ArrayNode)object).slots.length<=index) return null;
        return ((ArrayNode)object).slots[index];
	}
	catch (IndexOutOfBoundsException ex)
	{
        // On an exception this relocates and returns null without reading again, whereas getBool,
        // getDouble and getInt retry.
        owner.relocate((ArrayNode)object,((ArrayNode)object).slots.length, owner.store); //grow node array slots
	    return null;
	}
    }

    /**
     * positiveIntCache holds 0..126 at matching positions, and negativeIntCache holds 0, -1..-126
     * at the position of each value's magnitude.
     */
    static final Integer[] positiveIntCache= new Integer[127];
    static final Integer[] negativeIntCache= new Integer[127];

    static
    {
	    try
	    {
		    for(int i= positiveIntCache.length-1; i>=0; i--) positiveIntCache[i]= new Integer(i);
	    }
	    catch(IndexOutOfBoundsException ex)
	    {
		    throw ex;
	    }
	    try {
		    for(int j= negativeIntCache.length-1; j>=0; j--) negativeIntCache[j]= new Integer(-j);
	    } catch(IndexOutOfBoundsException ex)
	    {
		    throw ex;
	    }
    }

    public void setInt(Object node, int value)
    {
	try
	{
        if (((ArrayNode)node).slots.length>index)
        {
            if(value>=0)
            {
	        try {
                    // For example, 5 reuses positiveIntCache[5], while 127 is one past the cache
                    // and gets a new Integer.
                    if(value<positiveIntCache.length)
                    {
                        ((ArrayNode)node).slots[index] = positiveIntCache[value]; 
                        return;
                    }
                    ((ArrayNode)node).slots[index] = new Integer(value); 
                    return;
		} catch(IndexOutOfBoundsException ex)
		    {
			    throw ex;
		    }
            } else try {
		    // For example, -3 reuses negativeIntCache[3], while -127 satisfies -127 <= -127 and
		    // gets a new Integer.
		    if(value<=-negativeIntCache.length)
		    {
			    ((ArrayNode)node).slots[index] = new Integer(value); 
			    return;
		    }
		    ((ArrayNode)node).slots[index] = negativeIntCache[-value]; 
            }
	    catch(IndexOutOfBoundsException ex)
		{
		    throw ex;
		}
            return;
        }
	}
        catch (IndexOutOfBoundsException ex)
        {
        }
        owner.relocate((ArrayNode)node,((ArrayNode)node).slots.length, owner.store); //grow node array slots
        setInt(node, value);
    }

    public void setDouble(Object node, double value)
    {
	try
	{
        if (((ArrayNode)node).slots.length>index)
        {
            ((ArrayNode)node).slots[index] = new Double(value);
            return;
        }
	}
        catch (IndexOutOfBoundsException ex)
        {
        }
        owner.relocate((ArrayNode)node,((ArrayNode)node).slots.length, owner.store); //grow node array slots
        setDouble(node, value);
    }

    public void setBool(Object node, boolean value)
    {
	try
	{
        if (((ArrayNode)node).slots.length>index)
        {
            ((ArrayNode)node).slots[index] = (value ? Boolean.TRUE : Boolean.FALSE);
            return;
        }
	}
        catch (IndexOutOfBoundsException ex)
        {
        }
        owner.relocate((ArrayNode)node,((ArrayNode)node).slots.length, owner.store); //grow node array slots
        setBool(node, value);
    }

    public boolean getBool(Object object)
    {
	try
	{
        if (((ArrayNode)object).slots.length<=index) return false;
        Object b=((ArrayNode)object).slots[index];
        if (b==null) return false;
        // A non-Boolean value in the slot makes this cast throw ClassCastException.
        return ((Boolean)b).booleanValue();
	}
	catch (IndexOutOfBoundsException ex)
	{
        owner.relocate((ArrayNode)object,((ArrayNode)object).slots.length, owner.store); //grow node array slots
	    // After relocating, the read repeats on the same node.
	    return getBool(object);
	}
    }

    public double getDouble(Object object)
    {
	try
	{
        if (((ArrayNode)object).slots.length<=index) return 0;
        Object b=((ArrayNode)object).slots[index];
        if (b==null) return 0;
        // Any Number counts, so a stored Integer 3 reads as 3.0.
        return ((Number)b).doubleValue();
	}
	catch (IndexOutOfBoundsException ex)
	{
        owner.relocate((ArrayNode)object,((ArrayNode)object).slots.length, owner.store); //grow node array slots
	    return getDouble(object);
	}
    }

    public int getInt(Object node)
    {
	try
	{
        if (((ArrayNode)node).slots.length<=index) return 0;
        Object b=((ArrayNode)node).slots[index];
        if (b==null) return 0;
        // intValue truncates, so a stored Double 2.7 reads as 2.
        return ((Number)b).intValue();
	}
	catch (IndexOutOfBoundsException ex)
	{
        owner.relocate((ArrayNode)node,((ArrayNode)node).slots.length, owner.store); //grow node array slots
	    return getInt(node);
	}
    }
     
    public String toString()
    {
        return getClass()+" : "+name+" : "+index;
    }

    public boolean isModified()
    {
        return modified;
    }

    public void markModified()
    {
        modified=true;
    }
}
