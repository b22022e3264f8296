/*
 * Defines a fixed set of named element kinds, each with a bit flag, which register themselves in a
 * shared name map as the constants are created, so fromName and values can look them up
 * afterwards.
 */
package app.graphml;

import app.graph.support.Doubles;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class GraphElementType implements Comparable {   
    /**
     * Must stay declared above the constants: static fields initialise in textual order, and each
     * constructor puts into this map.
     */
    private static final Map valuesByName = new HashMap();

    private final String name;   
    private final int flag;
    
    /**
     * 0x1F is the union of the five single-bit flags below (0x1|0x2|0x4|0x8|0x10).
     */
    public static final GraphElementType ALL = new GraphElementType("ALL", 0x1F);
    public static final GraphElementType NODE = new GraphElementType("NODE", 0x2);
    public static final GraphElementType EDGE = new GraphElementType("EDGE", 0x4);
    public static final GraphElementType GRAPH = new GraphElementType("GRAPH", 0x8);
    public static final GraphElementType PORT = new GraphElementType("PORT", 0x10);
    public static final GraphElementType GRAPHML = new GraphElementType("GRAPHML", 0x1);

    private GraphElementType(String name, int aFlag) {
        this.flag = aFlag;
        this.name = name;    
	    valuesByName.put(name, this);
    }
    
    public String toString() {
	    return name;
    }
    
    public static Collection values() {
	    return valuesByName.values();
    }
    
    public String getName() {
	    return name;
    }

    public int compareTo(Object o) {
	    return Doubles.compare(flag, ((GraphElementType) o).flag);
    }

    /**
     * Lookup is by exact, case-sensitive name: null throws NullPointerException and an
     * unregistered name throws IllegalArgumentException.
     */
    public static GraphElementType fromName(String string) {
	    if (string != null) {
	        if (valuesByName.containsKey(string)) {
		    return (GraphElementType) valuesByName.get(string);
	        } else {
		    throw new IllegalArgumentException("Unknown String value " + string + " for enumeration");
	    }
	}
	throw new NullPointerException("String value must not be null");
    }

}
