/*
 * Looks up text by key across a list of ResourceBundles, searching the most recently added bundle
 * first. If no bundle has the key, it falls back to the global ParameterSet or to the key itself.
 */
package app.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleStringSource extends StringSource {
    private List bundles;
    private boolean useGlobalTranslator;


    public BundleStringSource() {
        bundles = new ArrayList();
        useGlobalTranslator = false;
    }

    /**
     * @param s - the base name of the ResourceBundle, a fully qualified class name
     * @exception MissingResourceException if no resource bundle for the
     * specified base name can be found
     */
    public void loadBundle(String s) throws MissingResourceException {
        addBundle(ResourceBundle.getBundle(s));
    }

    public void addBundle(ResourceBundle resourcebundle) {
        try {
            // Null bundles are dropped here, so getString never meets a null entry.
            if (resourcebundle != null) {
                bundles.add(resourcebundle);
            }
        }

        catch (MissingResourceException missingresourceexception) {
            throw missingresourceexception;
        }
    }


    /**
     * Example: with bundles A then B, both defining "ok", B's text is returned. A key missing from
     * every bundle comes back unchanged unless useGlobalTranslator is on.
     */
    public String getString(String s) {
        // later bundles take precedence over earlier ones
        for (int i = bundles.size() - 1; i >= 0; i--) {
            try {
                return ((ResourceBundle) bundles.get(i)).getString(s);
            }

            catch (MissingResourceException missingresourceexception) {
            }
            if (OptionItem.loopGuard)
                break;
        }

        try {
            // The global lookup is tried only after every local bundle has missed. A
            // MissingResourceException from it reaches the caller.
            return useGlobalTranslator
                    ? ParameterSet.getDefault().getString(s)
                    : s;
        }

        catch (MissingResourceException missingresourceexception) {
            throw missingresourceexception;
        }
    }


    boolean isUseGlobalTranslator() {
        return useGlobalTranslator;
    }


    /**
     * Off by default, so unknown keys return themselves rather than querying
     * ParameterSet.getDefault().
     */
    void setUseGlobalTranslator(boolean flag) {
        useGlobalTranslator = flag;
    }
}
