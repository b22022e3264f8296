/*
 * Keeps named RouterSettings bundles of routing strategy objects. register copies each supported
 * strategy out of a class-keyed map into a new bundle, requiring a PathCalculator and a
 * BendHandler. lookup returns one strategy of a named bundle, matched by exact class. attachTo
 * assigns a bundle to a CustomPath, runs the bundle's EdgeInitializer if it has one, and
 * invalidates the path. The default bundle built in the constructor is not placed in the name map.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RouterRegistry {
    private final RouterSettings defaultSettings;
    Map settingsByName;
    /**
     * Read-only live view of the map's keys, so it reflects later register and unregister calls.
     */
    Set settingNames;

    private RouterRegistry() {
        defaultSettings = new RouterSettings("DEFAULT");
        defaultSettings.bendHandler = new DefaultBendHandler();
        defaultSettings.pathCalculator = new DefaultPathCalculator();
        settingsByName = new HashMap();
        settingNames = Collections.unmodifiableSet(settingsByName.keySet());
    }
    
    /**
     * Returns a new mutable map holding the two required handler types, usable as a starting point
     * for register.
     */
    public Map createDefaultHandlers() {
        Map map = new HashMap();
        map.put(BendHandler.class, new DefaultBendHandler());
        map.put(PathCalculator.class, new DefaultPathCalculator());
        return map;
    }
    
    public void register(String s, Map map) {
        RouterSettings settings = new RouterSettings(s);
        // Class keys missing from the map leave their slot null, and a value of the wrong type
        // throws ClassCastException here.
        settings.aFImpl = (aF)map.get(aF.class);
        settings.jRImpl = (jR)map.get(jR.class);
        settings.d0Impl = (d0)map.get(d0.class);
        settings.cjImpl = (cj)map.get(cj.class);
        settings.arImpl = (ar)map.get(ar.class);
        settings.pathCalculator = (PathCalculator)map.get(PathCalculator.class);
        settings.fVImpl = (fV)map.get(fV.class);
        settings.dBImpl = (dB)map.get(dB.class);
        settings.khImpl = (kh)map.get(kh.class);
        settings.kUImpl = (kU)map.get(kU.class);
        settings.bendHandler = (BendHandler)map.get(BendHandler.class);
        settings.hcImpl = (hc)map.get(hc.class);
        settings.tImpl = (T)map.get(T.class);
        settings.initializer = (EdgeInitializer)map.get(EdgeInitializer.class);
        settings.gzImpl = (gz)map.get(gz.class);
        settings.djImpl = (dj)map.get(dj.class);
        // These checks come after every cast, so a rejected map leaves the registry unchanged.
        if(settings.pathCalculator == null)
            throw new IllegalArgumentException("Need PathCalculator instance!");
        if(settings.bendHandler == null)
            throw new IllegalArgumentException("Need BendHandler instance!");
        // Registering under an existing name replaces that name's bundle.
        settingsByName.put(s, settings);
    }
    
    /**
     * Returns null for an unknown name, an unset slot, or a class that is not one of the exact
     * keys; a subclass or implementation of a key does not match.
     */
    public Object lookup(String s, Class type) {
        RouterSettings settings = (RouterSettings)settingsByName.get(s);
        if(settings == null)
            return null;
        if(type == aF.class)
            return settings.aFImpl;
        if(type == jR.class)
            return settings.jRImpl;
        if(type == d0.class)
            return settings.d0Impl;
        if(type == cj.class)
            return settings.cjImpl;
        if(type == ar.class)
            return settings.arImpl;
        if(type == PathCalculator.class)
            return settings.pathCalculator;
        if(type == fV.class)
            return settings.fVImpl;
        if(type == dB.class)
            return settings.dBImpl;
        if(type == kh.class)
            return settings.khImpl;
        if(type == kU.class)
            return settings.kUImpl;
        if(type == BendHandler.class)
            return settings.bendHandler;
        if(type == hc.class)
            return settings.hcImpl;
        if(type == T.class)
            return settings.tImpl;
        if(type == EdgeInitializer.class)
            return settings.initializer;
        if(type == gz.class)
            return settings.gzImpl;
        if(type == dj.class)
            return settings.djImpl;
        else
            return null;
    }

    RouterSettings getDefaultSettings() {
        return defaultSettings;
    }
    
    public void attachTo(CustomPath edge, String s) {
    	RouterSettings settings = (RouterSettings)settingsByName.get(s);
        // Unlike lookup, an unknown name here throws.
        if(settings == null)
        	throw new IllegalArgumentException();
        // Reattaching the bundle the path already holds skips initialization and invalidation.
        if(CustomPath.getSettings(edge) != settings) {
            CustomPath.setSettings(edge, settings);
            if(CustomPath.getSettings(edge).initializer != null)
            	CustomPath.getSettings(edge).initializer.initialize(edge);
            edge.invalidate();
        }
    }
    
    public Set getSettingNames() {
        return settingNames;
    }

    public void unregister(String s) {
        settingsByName.remove(s);
    }

    RouterRegistry(Resources resources) {
        this();
    }

	private static final long key=ConstantTable2.merge(3013822364413535548L, -6402120898819777557L, null).advance(51241588144749L);
}
