/*
 * Builds a popup for picking an image for an image option. It shows a list of the option's image
 * entries, plus browse and clear items that the option's properties switch on. The constructor
 * resolves the labels, prepares a file chooser filtered to image files, and then builds the menu.
 * Browsing to a file either fires an image-changed call carrying the loaded image and its URL, or
 * a cancellation, to every registered ButtonItem. The cancelled flag is shared with the helper
 * listener classes through static accessors.
 */
package app.editor;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

class ImagePopupMenu {

    private Object[] options;
    private String browseLabel;
    private String noImageLabel;
    private ImageOptionItem source;
    private JPopupMenu popupMenu;
    private JFileChooser fileChooser;
    private JComponent owner;
    /**
     * Starts true; the browse path sets it false only when a chosen file loads, and helpers can
     * change it through setCancelled.
     */
    private boolean cancelled = true;
    private Collection listeners = new ArrayList();

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
    public JFileChooser getFileChooser() {
        return fileChooser;
    }
    public ImagePopupMenu(ImageOptionItem source,
                          JComponent owner, Rectangle bounds, Resources resources) {
        this.source = source;

        IconSink il = source.getImageList();
        Collection c = il.getEntries();
        // A snapshot taken at construction; later changes to the image list do not reach this
        // menu.
        this.options = c.toArray();
        if (resources != null) {
            this.browseLabel = resources.getString("IMAGE_OPTION_ITEM.BROWSE");
            this.noImageLabel = resources.getString("IMAGE_OPTION_ITEM.NO_IMAGE");
            // A lookup that returns its own key counts as missing, and the default parameter set
            // supplies the label instead.
            if ("IMAGE_OPTION_ITEM.BROWSE".equals(this.browseLabel)) {
                this.browseLabel = ParameterSet.getDefault().getString("IMAGE_OPTION_ITEM.BROWSE");
            }
            if ("IMAGE_OPTION_ITEM.NO_COLOR".equals(this.noImageLabel)) {
                this.noImageLabel = ParameterSet.getDefault().getString("IMAGE_OPTION_ITEM.NO_COLOR");
            }
        } else {
            this.browseLabel = ParameterSet.getDefault().getString("IMAGE_OPTION_ITEM.BROWSE");
            this.noImageLabel = ParameterSet.getDefault().getString("IMAGE_OPTION_ITEM.NO_IMAGE");
        }
        this.owner = owner;

        // The image filter is both added and selected so that the chooser opens showing only image
        // files.
        fileChooser = new JFileChooser();
        ImageFileFilter filter = new ImageFileFilter();
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.setFileFilter(filter);

        buildMenu(bounds);
    }

    private void buildMenu(Rectangle r) {
        popupMenu = new JPopupMenu();
        final JList list = new JList(options);
        ListCellRenderer lcr = (ListCellRenderer)
                               source.getProperty("ImageOptionItem.renderer");
        if (lcr != null) {
            list.setCellRenderer(lcr);
            if (lcr instanceof ImageRenderer) {
                ImageRenderer ir = (ImageRenderer) lcr;
                // Fits as many renderer cells into a row as the bounds allow, then rounds the row
                // count up: width 200 with maxWidth 48 gives 4 cells, and 10 options give
                // ceil(10/4) = 3 visible rows.
                int imgCells = (int) (r.getWidth() / ir.maxWidth);
                int rows = (int) Math.ceil((float) options.length / imgCells);
                list.setVisibleRowCount(rows);
                list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            }
        }
        popupMenu.setBackground(Color.WHITE);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBackground(Color.WHITE);
        list.setOpaque(false);
        popupMenu.add(list);

        final BrowseMenuItem fileItem = new BrowseMenuItem(this, browseLabel);
        // Both properties are unboxed directly, so the option must define them as Boolean values.
        if (((Boolean) source.getProperty("ImageOptionItem.allowBrowse"))
                .booleanValue()) {
            popupMenu.addSeparator();
            popupMenu.add(fileItem);
        }
        if (((Boolean) source.getProperty("ImageOptionItem.allowEmptyImage"))
                .booleanValue()) {
            popupMenu.addSeparator();
            ResetAction clearItem = new ResetAction(this, noImageLabel);

            popupMenu.add(clearItem);
        }

        // The list gets a click listener and a hover listener, and the popup gets a state
        // listener; each one holds this menu.
        list.addMouseListener(new ImageListMouseListener(this, list));
        list.addMouseMotionListener(new ListHoverSelector(this, list));

        popupMenu.addPopupMenuListener(new PopupStateListener(this));
    }
    /**
     * The dialog is parented to the frame that holds the owner component given to the constructor.
     * If the user approves the chooser, the file is loaded and listeners receive an ImageValue of
     * the image and its URL. A URL or read failure, or dismissing the chooser, sets cancelled and
     * tells the listeners to deselect.
     */
    public void showBrowseDialog(final JPopupMenu owner) {
        if (fileChooser.showOpenDialog(JOptionPane.getFrameForComponent(this.owner))
                == JFileChooser.APPROVE_OPTION) {
            try {
                URL url = fileChooser.getSelectedFile().toURL();
                // ImageIO.read returns null for a file that no registered reader can decode, and
                // that null is still passed on inside the ImageValue.
                BufferedImage image = ImageIO.read(url);
                cancelled = false;

                fireImageChanged(new ImageValue(image, url));
            } catch (MalformedURLException murle) {
                cancelled = true;
                fireCancelled();
            } catch (IOException ioe) {
                cancelled = true;
                fireCancelled();
            }
        } else {
            cancelled = true;
            fireCancelled();
        }
    }
    public void fireImageChanged(Object value) {
        if (!listeners.isEmpty()) {
            // Copies the listeners into an array first, so the loop runs over a fixed snapshot;
            // each listener gets the popup menu and the value, in the order it registered.
            ButtonItem[] cells = new ButtonItem[listeners.size()];
            listeners.toArray(cells);
            int i = 0;

            do {
                if (i >= cells.length) {
                    break;
                }
                cells[i].menuItemSelected(popupMenu, value);
                i++;
            } while (true);
        }
    }
    public void fireCancelled() {
        if (!listeners.isEmpty()) {
            ButtonItem[] cells = new ButtonItem[listeners.size()];
            listeners.toArray(cells);
            int i = 0;

            do {
                if (i >= cells.length) {
                    break;
                }
                // Each listener is told to deselect, in the order it registered.
                cells[i].deselect();
                i++;
            } while (true);
        }
    }
    public void addListener(ButtonItem cel) {
        listeners.add(cel);
    }

    /**
     * Static accessors give other classes in the package access to this menu's private state.
     */
    static JPopupMenu accessPopupMenu(ImagePopupMenu menu) {
        return menu.popupMenu;
    }

    /**
     * Returns the value it has just stored.
     */
    static boolean setCancelled(ImagePopupMenu menu, boolean cancelled) {
        menu.cancelled = cancelled;
        return cancelled;
    }

    static Object[] getOptions(ImagePopupMenu menu) {
        return menu.options;
    }

    static boolean isCancelled(ImagePopupMenu menu) {
        return menu.cancelled;
    }
}
