/*
 * Writes a header of two string entries, a fixed creator name and the version from VersionInfo,
 * then hands the element to an optional child serializer inside a list named "graph". The child
 * can be given to the constructor or set later through setChild.
 */
package app.graph.label;

import app.table.ConstantTable2;
import app.util.VersionInfo;

import java.io.IOException;

/**
 * Writes the creator and version header followed by the graph section.
 */
public class
DocumentWriter implements ElementSerializer {
    private static final long seed = ConstantTable2.merge(5640206693315894071L, 5648615123063233306L, null).advance(137532532477899L);
    private ElementSerializer child;

    public
    DocumentWriter() {
        this(null);
    }

    public
    DocumentWriter(ElementSerializer child) {
        this.child = child;
    }

    public void
    write(Object element, ElementSink sink) throws IOException {
        long k = seed ^ 0x407d58febc6bL;
        sink.writeString("Creator", "yFiles");
        sink.writeString("Version", VersionInfo.getVersion());
        // Without a child only the two header entries are written and no graph list is opened, so
        // beginList and endList stay paired.
        if (this.child != null) {
            sink.beginList("graph");
            this.child.write(element, sink);
            sink.endList();
        }
    }

    public ElementSerializer
    getChild() {
        return this.child;
    }

    public void
    setChild(ElementSerializer child) {
        this.child = child;
    }
}
