package app.table;

/**
 * One named configuration of the generic node realizer: the parts that paint, hit test, size and
 * set up its nodes. Parts that a configuration leaves out are null.
 */
final class NodeRealizerConfig {

    /**
     * The only field set at construction; the parts are assigned directly afterwards.
     */
    final String name;

    /**
     * A part that is never set stays null, so callers must check before using it.
     */
    NodePainter nodePainter;

    EdgeRealizerFactory edgeRealizerFactory;

    LabelRealizerFactory labelRealizerFactory;

    PortRealizerFactory portRealizerFactory;

    Hittable hittable;

    BendRealizerFactory bendRealizerFactory;

    NodeBorderRealizer borderRealizer;

    NodeFillRealizer fillRealizer;

    LayoutListener layoutListener;

    NodeSizeRealizer sizeRealizer;

    NodeLayoutRealizer layoutRealizer;

    app.graph.layout.LayoutBox layoutBox;

    LabelProvider labelProvider;

    NodeStyleRealizer styleRealizer;

    NodeSelectionRealizer selectionRealizer;

    NodeHighlightRealizer highlightRealizer;

    NodeFactory nodeFactory;

    NodeRealizerConfig(String name) {
        this.name = name;
    }
}
