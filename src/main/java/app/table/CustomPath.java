package app.table;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The custom edge realizer: its path and bends are handled by the parts of a named configuration
 * from the {@link RouterRegistry}, and it carries style properties and user data for those parts
 * to read. Without a configuration its path runs straight from bend to bend.
 */
public class CustomPath extends Label2 {

    /**
     * One registry serves every custom realizer, and configurations are looked up in it by name.
     */
    private static final RouterRegistry registry = new RouterRegistry((Resources) null);

    /**
     * Each new realizer starts with the registry's default configuration, so updateShape and the
     * bend methods have settings from the start.
     */
    private RouterSettings settings = registry.getDefaultSettings();

    private final Map styleProperties = new LinkedHashMap();

    private Object userData;

    public CustomPath() {
    }

    /**
     * Takes the source's configuration, style properties and user data when it is a custom
     * realizer too.
     */
    public CustomPath(Label2 source) {
        super(source);
        if (source instanceof CustomPath) {
            CustomPath custom = (CustomPath) source;
            // The configuration and the user data are shared with the source. The style properties
            // are copied into this realizer's own map, so later changes to one map leave the other
            // alone.
            settings = custom.settings;
            styleProperties.putAll(custom.styleProperties);
            userData = custom.userData;
        }
    }

    public Label2 createCopy(Label2 source) {
        return new CustomPath(source);
    }

    public static RouterRegistry getRegistry() {
        return registry;
    }

    static RouterSettings getSettings(CustomPath edge) {
        return edge.settings;
    }

    static void setSettings(CustomPath edge, RouterSettings settings) {
        edge.settings = settings;
    }

    public String getConfiguration() {
        return settings.name;
    }

    /**
     * Takes the registered configuration of that name; an unknown name is refused.
     */
    public void setConfiguration(String name) {
        registry.attachTo(this, name);
    }

    public Object getStyleProperty(String key) {
        return styleProperties.get(key);
    }

    public void setStyleProperty(String key, Object value) {
        styleProperties.put(key, value);
        // Style properties can change the path, so the shape is invalidated on every change.
        invalidate();
    }

    public void removeStyleProperty(String key) {
        styleProperties.remove(key);
        invalidate();
    }

    /**
     * The style properties, as entries of key and value.
     */
    public Set getStyleProperties() {
        // The view is read-only, so changes must go through the setters, which invalidate the
        // realizer.
        return Collections.unmodifiableSet(styleProperties.entrySet());
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    protected byte updateShape(Point2D sourceOut, Point2D targetOut) {
        return settings.pathCalculator.calculate(this, bends, path, sourceOut, targetOut);
    }

    public void insertBend(BendImpl bend, BendImpl ref, int dir) {
        settings.bendHandler.insertBend(this, bends, bend, ref, dir);
        // The handler has changed the bend list, so bendsChanged runs after it, whatever the
        // handler did.
        bendsChanged();
    }

    public BendImpl removeBend(BendImpl bend) {
        settings.bendHandler.removeBend(this, bends, bend);
        bendsChanged();
        return bend;
    }
}
