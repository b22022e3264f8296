package graphml.io.read;

import graphml.io.write.ElementMapper;
import graphml.io.write.EmptyListener;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteEvent;
import app.treemap.GraphNode;

/**
 * Write listener; the private constructor means instances can only be made inside this class.
 */
class GroupFolderMarker extends EmptyListener {
    private GroupFolderMarker() {
        super();
    }
    
    // Marks nodes that the element mapper does not support as group folders.
    public void notifyEdgeStart(WriteEvent evt) {
        WriteContext context = evt.getContext();
        ElementMapper mapper = (ElementMapper) context.lookup(GraphMLHandler.xClass == null ? (GraphMLHandler.xClass = GraphMLHandler.loadClass("b.a.b.c.x")) : GraphMLHandler.xClass);
        // Without an ElementMapper in the context nothing is written.
        if(mapper != null) {
            Object element = context.getElement();
            if(element instanceof GraphNode && !mapper.isSupported(context, (GraphNode) element)) {
                // The attribute goes to the context's writer, onto whatever element it currently
                // has open.
                context.getWriter().writeAttribute("yfiles.foldertype", "group");
            }
        }
    }

}
