package app.edgegroup;

import app.editor.ParameterSet;
import app.table.Graph2;
import app.table.GraphView;

/**
 * The base of the modules: a named job on a view graph, with a set of parameters that
 * createParameters makes when they are first asked for. start runs the job: initialize, then
 * doLayout, then reset, whatever doLayout throws.
 */
public abstract class Accumulator {

    private final String name;

    private final String title;

    Graph2 graph;

    private GraphView view;

    private ParameterSet parameters;

    protected Accumulator(String name) {
        // The name serves as the title too, so toString returns the name.
        this(name, name, null);
    }

    /**
     * A module with a title for its users; file names a description of it, which is not kept.
     */
    protected Accumulator(String name, String title, String file) {
        // file is neither checked nor stored.
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return title;
    }

    public Graph2 getGraph() {
        return graph;
    }

    /**
     * The view the module was started on, or null.
     */
    public GraphView getView() {
        return view;
    }

    /**
     * Makes the module's parameters; the base has none.
     */
    protected ParameterSet createParameters() {
        return null;
    }

    public ParameterSet getParameters() {
        // Made once and kept. If createParameters returns null, it is called again on every ask.
        if (parameters == null) {
            parameters = createParameters();
        }
        return parameters;
    }

    public void initialize() {
    }

    public void reset() {
    }

    protected abstract void doLayout();

    /**
     * Runs the module on the view's graph.
     */
    public void start(GraphView view) {
        this.view = view;
        run(view.getGraph());
    }

    /**
     * Runs the module on a graph without a view.
     */
    public void start(Graph2 graph) {
        // Cleared so that a view from an earlier start is not repainted.
        this.view = null;
        run(graph);
    }

    private void run(Graph2 graph) {
        // Set before initialize, so initialize and doLayout both see the graph. It stays set after
        // the run.
        this.graph = graph;
        initialize();
        try {
            doLayout();
        } finally {
            reset();
        }
    }

    /**
     * Whether a failure of the job is to be logged; every one is.
     */
    protected boolean shouldLog(Throwable failure) {
        return true;
    }
}
