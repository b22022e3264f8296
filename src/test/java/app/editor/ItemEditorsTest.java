package app.editor;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.Test;

public class ItemEditorsTest {

    private final DefaultEditorFactory factory = new DefaultEditorFactory();

    @Test
    public void checkBoxMarksAnUndefinedValue() {
        BoolItem item = new BoolItem("flag", false);
        // Clicking the undefined box makes it defined and TRUE, and only commit clears the item's
        // undefined flag.
        item.setValueUndefined(true);
        Editable editor = factory.createEditor(item);
        assertTrue(editor.isValueUndefined());
        ((javax.swing.JCheckBox) editor.getComponent()).doClick();
        assertFalse(editor.isValueUndefined());
        editor.commit();
        assertEquals(Boolean.TRUE, item.getValue());
        assertFalse(item.isValueUndefined());
    }

    @Test
    public void colourPopupChoosesASwatchOrNoColour() {
        ColorItem item = new ColorItem("fill", Color.red);
        // This flag adds the "No color" entry at menu index 0; the palette is at index 2.
        item.setProperty(ColorItem.NO_COLOR_KEY, Boolean.TRUE);
        ColorButtonEditor editor = (ColorButtonEditor) factory.createEditor(item);
        ColorPopupMenu popup = new ColorPopupMenu(item, editor.getComponent(), null);
        popup.addListener(editor);
        JPopupMenu menu = popup.getMenu();
        assertEquals("No color", ((javax.swing.JMenuItem) menu.getComponent(0)).getText());
        SwatchMenuItem palette = (SwatchMenuItem) menu.getComponent(2);
        // The swatch at (3, 3) must be black, shown as "#000000" on the button.
        palette.select(palette.indexAt(3, 3));
        assertEquals(Color.black, editor.getValue());
        assertEquals("#000000", ((JButton) editor.getComponent()).getText());
        // the chosen colour is now the first recent colour
        SwatchMenuItem recent = (SwatchMenuItem) new ColorPopupMenu(item, editor.getComponent(), null).getMenu().getComponent(4);
        recent.select(0);
        assertEquals(Color.black, recent.getSelectedColor());
        ((javax.swing.JMenuItem) menu.getComponent(0)).doClick();
        assertNull(editor.getValue());
        // a colour item that takes text gets a text field whose text is the colour
        item.setProperty(ColorItem.ALLOW_TEXT_INPUT_KEY, Boolean.TRUE);
        Editable text = factory.createEditor(item);
        JTextField field = (JTextField) OptionEditorTest.find(text.getComponent(), JTextField.class);
        assertEquals("#ff0000", field.getText());
        // Text given as three comma-separated RGB parts must parse, here to blue.
        field.setText("0, 0, 255");
        text.commit();
        assertEquals(Color.blue, item.getValue());
    }

    @Test
    public void colourButtonShowsItsColourAgainOnceDefined() {
        ColorItem item = new ColorItem("fill", Color.red);
        item.setValueUndefined(true);
        Editable editor = factory.createEditor(item);
        // An undefined colour shows no text; resetFromItem is needed to show the colour once it is
        // defined.
        assertEquals("", ((JButton) editor.getComponent()).getText());
        item.setValueUndefined(false);
        editor.resetFromItem();
        assertEquals("#ff0000", ((JButton) editor.getComponent()).getText());
    }

    @Test
    public void sliderAndItsFieldFollowEachOther() {
        IntItem item = new IntItem("quality", 75, 1, 100);
        NumberSliderEditor editor = (NumberSliderEditor) factory.createEditor(item);
        JSlider slider = NumberSliderEditor.getSlider(editor);
        JTextField field = NumberSliderEditor.getTextField(editor);
        assertEquals(75, slider.getValue());
        slider.setValue(40);
        assertEquals(new Integer(40), editor.getValue());
        assertEquals("40", field.getText());
        // a typed number past the bound becomes the bound
        field.setText("300");
        // The field text is taken on focus loss, so the listener is called directly.
        NumberSliderEditor.getFieldListener(editor).focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        assertEquals(new Integer(100), editor.getValue());
        assertEquals(100, slider.getValue());
        DoubleItem zoom = new DoubleItem("zoom", 0.5, 0.0, 2.0);
        NumberSliderEditor decimal = (NumberSliderEditor) factory.createEditor(zoom);
        // Slider position 125 maps to 1.25 for this decimal item.
        NumberSliderEditor.getSlider(decimal).setValue(125);
        decimal.commit();
        assertEquals(1.25, ((Double) zoom.getValue()).doubleValue(), 1e-9);
    }

    @Test
    public void textEditorsCommitTheirText() {
        StringOptionItem notes = new StringOptionItem("notes", "a");
        // A row count makes the editor a text area that keeps line breaks.
        notes.setProperty(StringOptionItem.ROWS_KEY, new Integer(4));
        Editable area = factory.createEditor(notes);
        JTextArea text = (JTextArea) OptionEditorTest.find(area.getComponent(), JTextArea.class);
        assertEquals(4, text.getRows());
        text.setText("a\nb");
        area.commit();
        assertEquals("a\nb", notes.getValue());
        DoubleItem scale = new DoubleItem("scale", 1.5);
        // With minimum 1.0, the committed 0.25 must become 1.0.
        scale.setProperty(DoubleItem.MIN_KEY, new Double(1.0));
        Editable field = factory.createEditor(scale);
        ((JTextField) field.getComponent()).setText("0.25");
        field.commit();
        assertEquals(new Double(1.0), scale.getValue());
    }

    @Test
    public void radioButtonsShowTheValuesTexts() {
        EditorProperty side = new EditorProperty("side", new String[]{"left", "right"}, 0);
        // The normal enum style gives radio buttons. Their texts are looked up as
        // context.item.VALUE.value, here "port.side.VALUE.left".
        side.setProperty(DefaultEditorFactory.ENUM_STYLE_KEY, DefaultEditorFactory.ENUM_STYLE_NORMAL);
        side.setProperty(OptionItem.contextKey, "port");
        java.util.Properties texts = new java.util.Properties();
        texts.setProperty("port.side.VALUE.left", "Left side");
        texts.setProperty("port.side.VALUE.right", "Right side");
        factory.setRegistry(new PropertiesStringSource(texts));
        Editable editor = factory.createEditor(side);
        assertTrue(editor instanceof EnumEditor);
        Component[] buttons = ((java.awt.Container) editor.getComponent()).getComponents();
        assertEquals("Left side", ((JRadioButton) buttons[0]).getText());
        assertEquals("Right side", ((JRadioButton) buttons[1]).getText());
        ((JRadioButton) buttons[1]).doClick();
        editor.commit();
        assertEquals("right", side.getValue());
    }

    @Test
    public void iconEditorChoosesFromTheImageList() throws Exception {
        ImageOptionItem item = new ImageOptionItem("icon", null);
        ImageValue small = new ImageValue(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), new File("a.png").toURI().toURL());
        item.getImageList().setSource(small);
        IconOptionEditor editor = (IconOptionEditor) factory.createEditor(item);
        JToggleButton button = (JToggleButton) editor.getComponent();
        // With no image chosen, the button shows "No Graphics".
        assertEquals("No Graphics", button.getText());
        ImagePopupMenu popup = new ImagePopupMenu(item, button, new java.awt.Rectangle(100, 30), null);
        popup.addListener(editor);
        JList list = (JList) popup.getPopupMenu().getComponent(0);
        assertEquals(1, list.getModel().getSize());
        // Choosing an entry keeps the same instance through commit and in the image list under its
        // URL.
        popup.fireImageChanged(list.getModel().getElementAt(0));
        assertSame(small, editor.getValue());
        assertEquals(small.getUrl().toString(), button.getText());
        editor.commit();
        assertSame(small, item.getValue());
        assertSame(small, item.getImageList().getEntry(small.getUrl()));
    }

    @Test
    public void fileEditorWritesTheChosenPath() {
        FileOptionItem item = new FileOptionItem("file", "");
        item.setProperty(FileOptionItem.PREFIX_FILE_PROTOCOL_KEY, Boolean.TRUE);
        TextFieldActionEditor editor = (TextFieldActionEditor) factory.createEditor(item);
        FileBrowseListener browse = new FileBrowseListener(editor);
        // Prefixing an absolute path gives three slashes, and stripping restores the path.
        assertEquals("file:///tmp/x", browse.addFilePrefix("/tmp/x"));
        assertEquals("/tmp/x", browse.stripFilePrefix("file:///tmp/x"));
        assertNotNull(editor.editorWrapper.getBrowseButton());
        ((JTextField) editor.textComponent).setText("/tmp/y");
        editor.commit();
        assertEquals("/tmp/y", item.getValue());
    }

    @Test
    public void cellRenderersShowTheirValues() {
        JTable table = new JTable(1, 1);
        ColorItem fill = new ColorItem("fill", Color.red);
        ColorTableCellRenderer colors = new ColorTableCellRenderer();
        colors.setEditor(factory.createEditor(fill));
        JLabel cell = (JLabel) colors.getTableCellRendererComponent(table, Color.green, false, false, 0, 0);
        assertEquals("#00ff00", cell.getText());
        assertEquals(Color.green, ((ColorIcon) cell.getIcon()).getColor());
        ImageRenderer images = new ImageRenderer(null, 24, 24);
        // The 96 x 24 image comes out as a 48 x 12 icon, keeping its 4:1 shape.
        cell = (JLabel) images.getTableCellRendererComponent(table, new ImageValue(new BufferedImage(96, 24, BufferedImage.TYPE_INT_RGB), null), false, false, 0, 0);
        assertEquals(48, cell.getIcon().getIconWidth());
        assertEquals(12, cell.getIcon().getIconHeight());
        cell = (JLabel) images.getTableCellRendererComponent(table, null, false, false, 0, 0);
        assertEquals("No image", cell.getText());
        StrokeCellRenderer strokes = new StrokeCellRenderer();
        cell = (JLabel) strokes.getTableCellRendererComponent(table, new BasicStroke(2), false, false, 0, 0);
        // The stroke renderer shows no text.
        assertEquals("", cell.getText());
        TooltipCellRenderer tips = new TooltipCellRenderer();
        IntItem margin = new IntItem("margin", 5);
        tips.setEditor(factory.createEditor(margin));
        // The value must appear as both the text and the tooltip.
        cell = (JLabel) tips.getTableCellRendererComponent(table, new Integer(5), false, false, 0, 0);
        assertEquals("5", cell.getText());
        assertEquals("5", cell.getToolTipText());
    }

    @Test
    public void plainItemKeepsTheValueOnCommit() {
        ObjectItem item = new ObjectItem("name", "old");
        Editable editor = factory.createEditor(item);
        editor.setValue("new");
        editor.commit();
        assertEquals("new", item.getValue());
    }

    @Test
    public void scaledIconIsDrawnAtItsPosition() {
        BufferedImage image = new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 30, 10);
        // The 4 x 4 black icon scaled by 2 at (20, 0) covers x 20..27 and y 0..7, so pixel (22, 2)
        // is black; the mask drops the alpha byte.
        new ScaledIcon(new javax.swing.ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB)), 2).paintIcon(null, g, 20, 0);
        g.dispose();
        assertEquals(0, image.getRGB(22, 2) & 0xffffff);
    }
}
