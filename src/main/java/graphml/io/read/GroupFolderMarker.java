package graphml.io.read;

import graphml.io.write.EmptyListener;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteEvent;
import graphml.io.write.x;
import app.treemap.GraphNode;

/**
 * Write listener that GraphMLHandler registers with the writer.
 */
class GroupFolderMarker extends EmptyListener {
    GroupFolderMarker() {
        super();
    }
    
    // Marks nodes that the element mapper does not support as group folders.
    public void notifyNodeStart(WriteEvent evt) {
        WriteContext context = evt.getContext();
        x mapper = (x) context.lookup(GraphMLHandler.xClass == null ? (GraphMLHandler.xClass = GraphMLHandler.loadClass("graphml.io.write.x")) : GraphMLHandler.xClass);
        // Without an element mapper in the context nothing is written.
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
