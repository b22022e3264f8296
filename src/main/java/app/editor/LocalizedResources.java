/*
 * Answers string, button and action lookups by passing them to a BundleStringSource for the
 * current default locale. addBaseName also adds the new bundle to every locale group already
 * built, so groups made before and after the call see the same base names. A locale that has no
 * bundle for a base name simply skips that name.
 */
package app.editor;

import app.treemap.EdgeCollection;
import app.treemap.LinkedMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Keeps one BundleStringSource per default locale, built on first use from every base name added so far.
 */
class LocalizedResources implements Resources {
    /**
     * Copied into a group only when that group is created, so changing it later leaves existing
     * groups as they are.
     */
    private boolean autoReload = true;
    private HashMap bundlesByLocale = new HashMap();
    private LinkedMap baseNames = new LinkedMap();

    boolean isAutoReload() {
        return autoReload;
    }

    void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    public void addBaseName(String baseName) {
        // Recorded before the loop so that groups created later load this base name too.
        baseNames.add(baseName);

        Iterator i = bundlesByLocale.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            try {
                ResourceBundle rb = ResourceBundle.getBundle(baseName, (Locale) entry.getKey());
                ((BundleStringSource) entry.getValue()).addBundle(rb);
            } catch (MissingResourceException e) {
                // Fine, it won't be used for this locale.
            }
        }
    }

    public JButton getButton(String key) {
        return currentResources().getButton(key);
    }

    public String getString(String key) {
        return currentResources().getString(key);
    }

    public Action getAction(String key) {
        return currentResources().getAction(key);
    }

    private Resources currentResources() {
        // The locale is read on every call, so changing the default locale switches to another
        // group, which is built on first use.
        Locale locale = Locale.getDefault();

        Resources resources = (Resources) bundlesByLocale.get(locale);
        if (resources == null) {
            BundleStringSource bundleGroup = new BundleStringSource();
            bundleGroup.setUseGlobalTranslator(autoReload);

            // Bundles are added in the order the base names were added.
            EdgeCollection iter = baseNames.cursor();
            while (iter.hasNode()) {
                try {
                    bundleGroup.addBundle(ResourceBundle.getBundle((String) iter.getValue(), locale));
                } catch (MissingResourceException e) {
                    // Fine, it won't be used for this locale.
                }

                iter.advance();
            }

            bundlesByLocale.put(locale, bundleGroup);

            return bundleGroup;
        } else {
            return resources;
        }
    }
}
