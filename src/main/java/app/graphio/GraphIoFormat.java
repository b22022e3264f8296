/*
 * Shared base for graph readers and writers. Each instance has a mode (plain writes the graph to a
 * target URL, tiled reads from it), an optional URL that falls back to the graph's own URL, and a
 * lazily created DocumentExporter that subclasses may replace. Size, margin, scale and clip
 * options are offered as parameters, copied into writerOptions by applySizeSettings and applied to
 * a target view in initGraphics. doLayout does the read or write and hands argument, I/O and
 * out-of-memory failures to the log instead of rethrowing them.
 */
package app.graphio;

import app.edgegroup.Accumulator;
import app.editor.DoubleItem;
import app.editor.IntItem;
import app.editor.ParameterRules;
import app.editor.ParameterSet;
import graph.io.DocumentExporter;
import graph.io.ViewportLayout;
import app.util.Log;
import app.table.Graph2;
import app.table.GraphView;
import app.table.ConstantTable2;
import app.treemap.TreeFlags;

import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public abstract class GraphIoFormat extends Accumulator {
    protected static final String CLIP_REGION_KEY = "CLIP_REGION";
    protected static final String CLIP_GRAPH_KEY = "CLIP_GRAPH";
    protected static final String CLIP_VIEW_KEY = "CLIP_VIEW";
    /**
     * doLayout writes on MODE_PLAIN and reads on MODE_TILED; any other mode value makes it return
     * without I/O.
     */
    public static final byte MODE_PLAIN = (byte) 0;
    public static final byte MODE_TILED = (byte) 1;
    protected static final String SIZE_KEY = "SIZE";
    protected static final String USE_CUSTOM_HEIGHT_KEY = "USE_CUSTOM_HEIGHT";
    protected static final String USE_CUSTOM_WIDTH_KEY = "USE_CUSTOM_WIDTH";
    protected static final String USE_ORIGINAL_SIZE_KEY = "USE_ORIGINAL_SIZE";
    protected static final String CUSTOM_HEIGHT_KEY = "CUSTOM_HEIGHT";
    protected static final String CUSTOM_WIDTH_KEY = "CUSTOM_WIDTH";
    protected static final String MARGIN_KEY = "MARGIN";
    protected static final String SCALING_FACTOR_KEY = "SCALING_FACTOR";
    protected static final String TILING_KEY = "TILING";
    protected static final String TILING_ACTIVE_KEY = "TILING_ACTIVE";
    protected static final String TILE_COLUMN_COUNT_KEY = "TILE_COLUMN_COUNT";
    protected static final String TILE_ROW_COUNT_KEY = "TILE_ROW_COUNT";
    protected static final String GENERATE_HTML_TABLE_KEY = "GENERATE_HTML_TABLE";
    protected static final String VIEWPORT_KEY = "VIEWPORT";
    private byte mode = MODE_PLAIN;
    private URL url;
    public static int nestingDepth = 0;
    /**
     * Created by createWriter on the first getWriter call; setWriter may replace it, and setting
     * null makes the next getWriter create a fresh one.
     */
    private DocumentExporter writer;
    private boolean accumulate = true;
    private static final long encryptionKey = ConstantTable2.merge(-1499070004870577128L, 7428544103021317292L, null).advance(44518884308572L);
    /**
     * Shared viewport settings: addSizeAttributes reads its defaults from here, applySizeSettings
     * writes the chosen values back, and initGraphics applies them to the target view.
     */
    protected ViewportLayout writerOptions = new ViewportLayout();

    protected GraphIoFormat(String id, String title, String file) {
        super(id, title, file);
    }

    protected GraphIoFormat(String id) {
        super(id);
    }

    protected void setMode(byte value) {
        this.mode = value;
    }

    /**
     * Whether a graph that is read is added to the graph's present content; otherwise the graph
     * is emptied first. On by default.
     */
    protected void setAccumulate(boolean value) {
        this.accumulate = value;
    }

    /**
     * Requires getParameters to already hold the keys added by addSizeAttributes; the parameters
     * are copied in first so the layout applied to the target uses the current values.
     */
    protected void initGraphics(GraphView target, GraphView source) {
        applySizeSettings();
        this.writerOptions.setDocument(target.getGraph());
        this.writerOptions.setView(source);
        this.writerOptions.applyLayout(target);
        copyFractionalMetrics(target, source);
    }

    protected void addSizeAttributes(ParameterSet params) {
        long key = encryptionKey ^ 0x6a50636dc5ccL;
        int flag = GraphIoFormat.nestingDepth;
        ParameterRules rules = new ParameterRules(params);
        // Defaults are read from writerOptions at the time the set is built, so they reflect
        // whatever applySizeSettings last stored.
        params.addEnum(SIZE_KEY, new String[] {USE_ORIGINAL_SIZE_KEY, USE_CUSTOM_WIDTH_KEY, USE_CUSTOM_HEIGHT_KEY}, this.writerOptions.getOrientation());
        // Width and height have a minimum of 1 and are enabled only while SIZE selects the
        // matching custom option.
        params.addInt(CUSTOM_WIDTH_KEY, this.writerOptions.getWidth()).setProperty(IntItem.MIN_KEY, new Integer(1));
        rules.dependsOn(SIZE_KEY, USE_CUSTOM_WIDTH_KEY, CUSTOM_WIDTH_KEY);
        params.addInt(CUSTOM_HEIGHT_KEY, this.writerOptions.getHeight()).setProperty(IntItem.MIN_KEY, new Integer(1));
        rules.dependsOn(SIZE_KEY, USE_CUSTOM_HEIGHT_KEY, CUSTOM_HEIGHT_KEY);
        params.addInt(MARGIN_KEY, this.writerOptions.getMargin());
        params.addEnum(CLIP_REGION_KEY, new String[] {CLIP_GRAPH_KEY, CLIP_VIEW_KEY}, this.writerOptions.getMode());
        // The lower bound of 1.0E-7 keeps the scale strictly positive; applySizeSettings clamps to
        // the same bound.
        params.addDouble(SCALING_FACTOR_KEY, this.writerOptions.getScale()).setProperty(DoubleItem.MIN_KEY, new Double(1.0E-7d));
        if (flag != 0) {
            TreeFlags.counter++;
        }
    }

    protected void addTilingAttributes(ParameterSet params) {
        long key = encryptionKey ^ 0x6f80e544f8L;
        ParameterRules rules = new ParameterRules(params);
        params.addBool(TILING_ACTIVE_KEY, false);
        // Tile counts default to 2 by 2 with a minimum of 0; the three tiling options are enabled
        // only while TILING_ACTIVE_KEY is true.
        params.addInt(TILE_COLUMN_COUNT_KEY, 2).setProperty(IntItem.MIN_KEY, new Integer(0));
        params.addInt(TILE_ROW_COUNT_KEY, 2).setProperty(IntItem.MIN_KEY, new Integer(0));
        params.addBool(GENERATE_HTML_TABLE_KEY, false);
        rules.dependsOn(TILING_ACTIVE_KEY, Boolean.TRUE, TILE_COLUMN_COUNT_KEY);
        rules.dependsOn(TILING_ACTIVE_KEY, Boolean.TRUE, TILE_ROW_COUNT_KEY);
        rules.dependsOn(TILING_ACTIVE_KEY, Boolean.TRUE, GENERATE_HTML_TABLE_KEY);
    }

    /**
     * Each enum string is compared against its known choices; an unrecognised value leaves the
     * earlier orientation or clip mode in writerOptions unchanged.
     */
    protected void applySizeSettings() {
        long key = encryptionKey ^ 0x7018eb5da073L;
        int flag = GraphIoFormat.nestingDepth;
        ParameterSet params = getParameters();
        if (params.getString(SIZE_KEY).equals(USE_ORIGINAL_SIZE_KEY)) {
            this.writerOptions.setOrientation(ViewportLayout.ORIENT_NONE);
        } else if (params.getString(SIZE_KEY).equals(USE_CUSTOM_WIDTH_KEY)) {
            this.writerOptions.setOrientation(ViewportLayout.ORIENT_WIDTH);
        } else if (params.getString(SIZE_KEY).equals(USE_CUSTOM_HEIGHT_KEY)) {
            this.writerOptions.setOrientation(ViewportLayout.ORIENT_HEIGHT);
        }
        // The clamps repeat the parameter minimums, so a width of 0 or -5 becomes 1; the margin is
        // passed through unclamped because its parameter has no minimum.
        this.writerOptions.setWidth(Math.max(params.getInt(CUSTOM_WIDTH_KEY), 1));
        this.writerOptions.setHeight(Math.max(params.getInt(CUSTOM_HEIGHT_KEY), 1));
        this.writerOptions.setMargin(params.getInt(MARGIN_KEY));
        this.writerOptions.setScale(Math.max(params.getDouble(SCALING_FACTOR_KEY), 1.0E-7d));
        if (params.getString(CLIP_REGION_KEY).equals(CLIP_GRAPH_KEY)) {
            this.writerOptions.setMode(ViewportLayout.FIT_NONE);
        } else if (params.getString(CLIP_REGION_KEY).equals(CLIP_VIEW_KEY)) {
            this.writerOptions.setMode(ViewportLayout.FIT_PAGE);
        }
    }

    /**
     * Copies the fractional-metrics hint only when the source has one and the target has none, so
     * a hint already on the target wins; a null source copies nothing.
     */
    protected void copyFractionalMetrics(GraphView target, GraphView source) {
        if (source != null) {
            RenderingHints.Key key = RenderingHints.KEY_FRACTIONALMETRICS;
            Object value = source.getRenderingHints().get(key);
            if (value != null) {
                RenderingHints hints = target.getRenderingHints();
                if (hints.get(key) == null) {
                    hints.put(key, value);
                }
            }
        }
    }

    public byte getMode() {
        return this.mode;
    }

    public void setUrl(URL value) {
        this.url = value;
    }

    public URL getUrl() {
        return this.url;
    }

    protected abstract DocumentExporter createWriter();

    public DocumentExporter getWriter() {
        if (this.writer == null) {
            this.writer = createWriter();
        }
        return this.writer;
    }

    protected void setWriter(DocumentExporter value) {
        this.writer = value;
    }

    protected void doLayout() {
        long key = encryptionKey ^ 0x660ace738525L;
        try {
            Graph2 graph = getGraph();
            URL target = getUrl();
            // The explicitly set URL wins over the graph's URL; with neither, an
            // IllegalStateException is thrown, which the catch clauses below do not handle.
            if (target == null) {
                target = graph.getUrl();
            }
            if (target == null) {
                throw new IllegalStateException("No URL given");
            }
            // Mode 0 breaks out to the write below, mode 1 reads, and any other mode returns at
            // once.
            switch (getMode()) {
                case 0:
                    break;
                case 1:
                    // Without accumulation, nodes are removed one at a time from the front until
                    // the graph is empty, so only the read content remains.
                    if (!accumulate) {
                        while (!graph.isEmpty()) {
                            graph.removeNode(graph.firstNode());
                        }
                    }
                    getWriter().readFromUrl(getGraph(), target);
                    if (nestingDepth != 0) {
                        break;
                    }
                    return;
                default:
                    return;
            }
            try {
                // The URL becomes a URI and then a File for a canonical local path, e.g. a file
                // URL with %20 yields a path with a space; a non-file URL makes the File
                // constructor throw IllegalArgumentException, caught below.
                String filename = new File(new URI(target.toString())).getCanonicalPath();
                getWriter().writeToFile(getGraph(), filename);
                getGraph().refreshHandles();
            } catch (URISyntaxException ex) {
                // When the URL is not valid URI syntax, its file part, path plus any query, is
                // used as is without decoding.
                String filename = target.getFile();
                getWriter().writeToFile(getGraph(), filename);
                getGraph().refreshHandles();
            }
        } catch (IllegalArgumentException ex) {
            if (shouldLog(ex)) {
                Log.log(ex);
            }
        } catch (IOException ex) {
            if (shouldLog(ex)) {
                Log.log(ex);
            }
        } catch (OutOfMemoryError ex) {
            if (shouldLog(ex)) {
                Log.log(ex);
            }
        }
    }
}
