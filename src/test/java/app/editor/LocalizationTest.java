package app.editor;

import static org.junit.Assert.*;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Each test builds its own sources, so a text or locale set in one test never leaks into another.
 */
public class LocalizationTest {

    @Test
    public void bundlesGiveTheTextsOfTheirKeys() {
        BundleStringSource source = new BundleStringSource();
        source.addBundle(ResourceBundle.getBundle("app.editor.TestTexts", Locale.ROOT));
        assertEquals("Width of the image", source.getString("export.width"));
        // a key no bundle holds comes back, or with the global translator the default text
        assertEquals("IMAGE_OPTION_ITEM.BROWSE", source.getString("IMAGE_OPTION_ITEM.BROWSE"));
        // With the global translator on, a key that no bundle holds comes back as the translator's
        // default text instead of the key.
        source.setUseGlobalTranslator(true);
        assertEquals("Browse...", source.getString("IMAGE_OPTION_ITEM.BROWSE"));
        // Buttons take their text from the same lookup as getString.
        assertEquals("Width of the image", source.getButton("export.width").getText());
        Properties p = new Properties();
        p.setProperty("export.width", "W");
        // A Properties source returns the key itself for a key it lacks, as the second check
        // shows.
        assertEquals("W", new PropertiesStringSource(p).getString("export.width"));
        assertEquals("export.size", new PropertiesStringSource(p).getString("export.size"));
    }

    @Test
    public void localizedResourcesFollowTheDefaultLocale() {
        // The default locale is shared by the whole JVM, so it is restored in finally for the
        // tests that run after this one.
        Locale old = Locale.getDefault();
        try {
            LocalizedResources resources = new LocalizedResources();
            resources.addBaseName("app.editor.TestTexts");
            // The locale changes after addBaseName and the lookups still follow it, so the bundle
            // is resolved on each getString and not when the base name is added.
            Locale.setDefault(Locale.GERMAN);
            assertEquals("Bildbreite", resources.getString("export.width"));
            // A key the German texts lack still resolves, here to the base text "Size".
            assertEquals("Size", resources.getString("export.size"));
            Locale.setDefault(Locale.ENGLISH);
            assertEquals("Width of the image", resources.getString("export.width"));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void editorsShowTitlesAndHelpFromTheResources() {
        ParameterSet ps = new ParameterSet("export");
        ps.addGroup("size");
        OptionItem width = ps.addInt("width", 10);
        // This long description is the help text that the check at the end expects in the help
        // pane.
        width.setProperty(OptionItem.longDescriptionKey, "The width in pixels.");
        ps.addInt("height", 10);
        BundleStringSource texts = new BundleStringSource();
        texts.addBundle(ResourceBundle.getBundle("app.editor.TestTexts", Locale.ROOT));
        DefaultEditorFactory factory = new DefaultEditorFactory();
        factory.setRegistry(texts);
        Node2 panel = factory.createEditor(ps);
        JLabel label = (JLabel) OptionEditorTest.find(panel.getComponent(), JLabel.class);
        assertEquals("Width of the image", label.getText());
        ButtonFactory sheets = new ButtonFactory();
        sheets.setRegistry(texts);
        Node2 sheet = sheets.createEditor(ps);
        JTable table = (JTable) OptionEditorTest.find(sheet.getComponent(), JTable.class);
        // Column 1 of the sheet shows the item's title, so "width" shows the bundle text.
        int row = OptionEditorTest.rowOf(table, width);
        JLabel name = (JLabel) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1);
        assertEquals("Width of the image", name.getText());
        // The height item follows width in the rows; no bundle text exists for it, so its plain
        // name shows.
        name = (JLabel) table.prepareRenderer(table.getCellRenderer(row + 1, 1), row + 1, 1);
        assertEquals("height", name.getText());
        javax.swing.JEditorPane help = (javax.swing.JEditorPane) OptionEditorTest.find(sheet.getComponent(), javax.swing.JEditorPane.class);
        // The help pane follows the selected row.
        table.setRowSelectionInterval(row, row);
        assertTrue(help.getText().contains("The width in pixels."));
    }
}
