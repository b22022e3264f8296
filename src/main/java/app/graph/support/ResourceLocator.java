package app.graph.support;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds the file of a properties resource: the resource name, under the section folder if one is
 * given, in the profile's folder of the user's home directory.
 */
final class ResourceLocator {

    private ResourceLocator() {
    }

    /**
     * Returns the file URL of the resource, whether the file exists yet or not; null without a
     * resource name.
     */
    static URL locate(String profile, String resourceName, String section) {
        if (resourceName == null) {
            return null;
        }
        // With profile "app", section "ui" and name "x.properties" the file is
        // <home>/.app/ui/x.properties; nothing is created on disk.
        File dir = new File(System.getProperty("user.home"), "." + profile);
        if (section != null) {
            dir = new File(dir, section);
        }
        try {
            return new File(dir, resourceName).toURI().toURL();
        } catch (MalformedURLException e) {
            // Null is returned instead of throwing.
            return null;
        }
    }
}
