package app.grid;

import app.table.AttributeHolder;
import app.table.ConstantTable2;
import app.table.ShapeNode;

/**
 * Attribute holder whose context is the one of the holder stored under the
 * table node painter's context key.
 */
class TableNodeContext extends AttributeHolder {
    private final TableNodePainter painter;
    private static final long stringKey =
            ConstantTable2.merge(-141223675298784062L, 2339766665148437525L, null).advance(68665901799185L);

    TableNodeContext(TableNodePainter painter, ShapeNode node) {
        super(node);
        this.painter = painter;
    }

    /**
     * The attribute must hold an AttributeHolder. Its context is returned, not this holder's own.
     */
    public String getConfiguration() {
        long j = stringKey ^ 0x69967713bdL;
        return ((AttributeHolder)getStyleProperty("y.view.tabular.TableNodePainter.CONTEXT")).getConfiguration();
    }
}
