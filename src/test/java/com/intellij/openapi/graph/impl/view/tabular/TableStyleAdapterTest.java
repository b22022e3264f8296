package com.intellij.openapi.graph.impl.view.tabular;

import static org.junit.Assert.*;

import app.grid.FeatureLayer;
import app.grid.StyleData;
import app.table.FontSpec;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.tabular.TableStyle;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class TableStyleAdapterTest {

    @Test
    public void aTableStyleGivesItsBorderAndLineLookAndKeepsItThroughStreams() throws Exception {
        FontSpec dashed = FontSpec.getLineType(2, FontSpec.DASHED);
        // Argument order, as the assertions show: border line type, border line color, border
        // fill, line type, line color, fill color.
        StyleData data = new StyleData(dashed, Color.red, Color.yellow, FontSpec.DEFAULT_STROKE, Color.blue, Color.white);
        NodeRealizer table = (NodeRealizer) GraphBase.wrap(new FeatureLayer(), NodeRealizer.class);
        TableStyle style = (TableStyle) GraphBase.wrap(data, TableStyle.class);
        // Here the style returns the very instance; after streaming, only equality holds.
        assertSame(dashed, style.getBorderLineType(table));
        assertEquals(Color.red, style.getBorderLineColor(table));
        assertEquals(Color.yellow, style.getBorderFillColor(table));
        assertEquals(Color.blue, style.getLineColor(table));
        assertEquals(Color.white, style.getFillColor(table));

        TableStyle.SimpleStyle simple = (TableStyle.SimpleStyle) GraphBase.wrap(data, TableStyle.SimpleStyle.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        simple.writeExternal(out);
        // Closing flushes the stream's buffered block data before the bytes are taken.
        out.close();
        // The copy starts from default data, so every value asserted next must come from the
        // stream.
        TableStyle.SimpleStyle copy = (TableStyle.SimpleStyle) GraphBase.wrap(new StyleData(), TableStyle.SimpleStyle.class);
        copy.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(dashed, copy.getBorderLineType(table));
        assertEquals(Color.yellow, copy.getBorderFillColor(table));
        assertEquals(FontSpec.DEFAULT_STROKE, copy.getLineType(table));
    }
}
