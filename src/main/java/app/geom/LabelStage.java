package app.geom;

import app.graph.support.AbstractMatrix;
import app.graph.support.BoolDataValue;
import app.treemap.GraphNode;
import app.treemap.Handle;

/**
 * Keeps the labels with their owners for the core: while the core runs, the data providers under
 * LabelLayoutKeys' NODE_LABEL_LAYOUT_KEY and EDGE_LABEL_LAYOUT_KEY give the label layouts of each
 * node and edge, and with the mode bit Flags.BIT_3 the one under IGNORE_LABEL_KEY tells the core
 * to ignore every label. Providers registered before under these keys are put back afterwards.
 */
public class LabelStage extends LayoutStageBase {

    private static final Object[] KEYS = {LabelLayoutKeys.NODE_LABEL_LAYOUT_KEY,
            LabelLayoutKeys.EDGE_LABEL_LAYOUT_KEY, LabelLayoutKeys.IGNORE_LABEL_KEY};

    private byte mode;

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public boolean canLayout(LayoutGraphModel graph) {
        return canLayoutCore(graph);
    }

    public void doLayout(final LayoutGraphModel graph) {
        Handle[] old = new Handle[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            old[i] = graph.entryFor(KEYS[i]);
        }
        Handle labels = new AbstractMatrix() {
            public Object get(Object owner) {
                return owner instanceof GraphNode ? (Object) graph.getMarks(owner) : graph.getSegments(owner);
            }
        };
        graph.addDataProvider(KEYS[0], labels);
        graph.addDataProvider(KEYS[1], labels);
        if ((mode & Flags.BIT_3) != 0) {
            graph.addDataProvider(KEYS[2], BoolDataValue.of(Boolean.TRUE));
        }
        doLayoutCore(graph);
        for (int i = 0; i < KEYS.length; i++) {
            if (old[i] == null) {
                graph.removeDataProvider(KEYS[i]);
            } else {
                graph.addDataProvider(KEYS[i], old[i]);
            }
        }
    }
}
