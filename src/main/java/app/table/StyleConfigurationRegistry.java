package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The named port configurations. A port without a configuration, or with one of an unknown name,
 * uses the default: a square of side 6 in its node's line colour, filled when selected.
 */
public final class StyleConfigurationRegistry {

    private static final PortConfiguration DEFAULT = new PortConfiguration() {
        public boolean containsPoint(StyleSpec port, double x, double y) {
            return port.getBounds().contains(x, y);
        }

        public void paintPort(StyleSpec port, Graphics2D g) {
            Color old = g.getColor();
            // A node without a line colour draws its port in black.
            Color line = port.getOwner().getLineColor() != null ? port.getOwner().getLineColor() : Color.black;
            g.setColor(StyleSpec.isPaintedSelected(port, g) ? line : Color.white);
            g.fill(port.getBounds());
            g.setColor(line);
            g.draw(port.getBounds());
            // Restores the colour, so the caller's Graphics2D keeps the colour it had.
            g.setColor(old);
        }

        public boolean intersects(StyleSpec port, double sx, double sy, double ex, double ey, Point2D result) {
            java.awt.geom.Rectangle2D.Double r = port.getBounds();
            // Only a line that starts inside and ends outside crosses; otherwise the method
            // returns false and leaves result untouched.
            if (!r.contains(sx, sy) || r.contains(ex, ey)) {
                return false;
            }
            // halve the line until the crossing is found
            for (int i = 0; i < 30; i++) {
                double mx = (sx + ex) / 2;
                double my = (sy + ey) / 2;
                if (r.contains(mx, my)) {
                    sx = mx;
                    sy = my;
                } else {
                    ex = mx;
                    ey = my;
                }
            }
            result.setLocation((sx + ex) / 2, (sy + ey) / 2);
            return true;
        }
    };

    /**
     * Keeps names in the order they were added; adding a name again replaces its configuration.
     */
    private final Map configurations = new LinkedHashMap();

    StyleConfigurationRegistry() {
    }

    public Set getConfigurationNames() {
        return Collections.unmodifiableSet(configurations.keySet());
    }

    public void addConfiguration(String name, PortConfiguration configuration) {
        configurations.put(name, configuration);
    }

    public void removeConfiguration(String name) {
        configurations.remove(name);
    }

    public PortConfiguration getDefaultConfiguration() {
        return DEFAULT;
    }

    /**
     * The configuration of that name, or the default.
     */
    public PortConfiguration getConfiguration(String name) {
        // A null name, or a name not held, gives the default, so the result is never null.
        PortConfiguration c = name == null ? null : (PortConfiguration) configurations.get(name);
        return c != null ? c : DEFAULT;
    }
}
