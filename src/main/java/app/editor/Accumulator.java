package app.editor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The colours of a swatch panel, at most a given number. An added colour goes first; one that was
 * there already moves to the front, and past the limit the last colour drops out.
 */
final class Accumulator {

    private final int capacity;
    private final List colors;

    Accumulator(int capacity) {
        this(capacity, new ArrayList());
    }

    Accumulator(int capacity, Collection initial) {
        this.capacity = capacity;
        // Copied as given: an initial collection longer than capacity is trimmed only at the first
        // addColor.
        this.colors = new ArrayList(initial);
    }

    void addColor(Color color) {
        // Removing first keeps a colour from appearing twice. remove uses equals, so an equal
        // Color moves to the front.
        colors.remove(color);
        colors.add(0, color);
        // With a capacity of zero or less, the list is empty after every add.
        while (colors.size() > capacity) {
            colors.remove(colors.size() - 1);
        }
    }

    int size() {
        return colors.size();
    }

    Color getColor(int index) {
        return (Color) colors.get(index);
    }
}
