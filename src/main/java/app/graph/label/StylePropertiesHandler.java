/*
 * Collects named style values from the entries of a styleproperties element and copies them onto a
 * CustomPath when the owning EdgeHandler finishes. Each entry element gets its own
 * AttributeParser. On completion the value is decoded from binaryValue, or converted from value
 * and valueClass through the owner's parseUserData, or stored as null. writeTo copies every
 * collected pair and then empties the map.
 */
package app.graph.label;

import app.table.CustomPath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

class StylePropertiesHandler extends AttributeParser {
    private final EdgeHandler owner;
    private Map values;

    StylePropertiesHandler(EdgeHandler owner) {

        this.owner = owner;
        this.values = new HashMap();
    }

    public void startElement(String key) {

        // A fresh parser per entry keeps one entry's attributes from leaking into the next.
        super.addChild(key, new AttributeParser());
        super.startElement(key);
    }

    public void onChildCompleted(AttributeParser entry) {

        super.onChildCompleted(entry);
        String name = entry.getString("name");
        String binaryValue = entry.getString("binaryValue");
        // binaryValue takes precedence over valueClass. A repeated name overwrites the earlier
        // value, and an unknown class prints the stack trace and leaves the name unset.
        if (binaryValue.length() > 0) {
            Object decoded = ValueSerializer.getInstance().parse(binaryValue);
            this.values.put(name, decoded);
        } else {
            String valueClass = entry.getString("valueClass");
            String value = entry.getString("value");
            if (valueClass.length() > 0) {
                try {
                    this.values.put(name, this.owner.parseUserData(value, valueClass));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace(System.err);
                }
            } else {
                this.values.put(name, null);
            }

        }
    }

    public void writeTo(CustomPath path) {

        Iterator iterator = this.values.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            path.setStyleProperty((String) entry.getKey(), entry.getValue());
        }

        // The map is cleared after copying, so a second call writes nothing.
        this.values.clear();
    }
}
