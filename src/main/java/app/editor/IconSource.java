/*
 * Pairs an icon with the URL it was loaded from; either may be null, and the pair counts as empty
 * only when both are.
 */
package app.editor;

import java.net.URL;

import javax.swing.Icon;

public class IconSource {

    private Icon icon;

    private URL url;

    public IconSource(Icon icon, URL url) {
        this.icon = icon;
        this.url = url;
    }

    public Icon getIcon() {
        return icon;
    }

    public URL getUrl() {
        return url;
    }

    public boolean isEmpty() {
        return (url == null && icon == null);
    }

    /**
     * When both URLs are set, only their external forms are compared and the icons are ignored, so
     * two sources with the same URL text but different icons are equal; otherwise the icons are
     * compared, two null icons being equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IconSource that = (IconSource) o;

        if (url != null && that.url != null) {
            return url.toExternalForm().equals(that.url.toExternalForm());
        } else if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;

        return true;
    }

    /**
     * The icon's hash contributes only when there is no URL, so sources with equal URL text hash
     * alike whatever their icons.
     */
    public int hashCode() {
        int result;
        result = (url == null && icon != null ? icon.hashCode() : 0);
        result = 31 * result + (url != null ? url.toExternalForm().hashCode() : 0);
        return result;
    }
}
