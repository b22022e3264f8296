package graph.io;

import app.graph.support.ExportContext;
import app.table.Graph2;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.EdgeList2;
import app.treemap.GraphNode;
import app.treemap.Handle;
import app.treemap.KeyMap;
import app.treemap.TreeEntry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Provides access to import-export operations.
 */
public abstract class DocumentExporter
{

    /** Flag read by the filter loops and the viewport layout; when set, the loops stop early. */
    public static boolean cancelRequested;


    // ------------------------------------------------------------------------------------------
    // Data Import-Export Methods
    // ------------------------------------------------------------------------------------------

    /**
     * Writes the current <tt>document</tt>, using the <tt>stream</tt> provided.<br>
     * This method should NEVER flush or close the given stream.<br>
     */
    public abstract void writeDocument(Graph2 document, OutputStream stream) throws IOException;

    /**
     * Writes the parts of the <tt>document</tt> accepted by the <tt>filter</tt>, using the <tt>stream</tt> provided.<br>
     * This method does not flush or close the given stream.<br>
     */
    public void writeFiltered(Graph2 document, Handle filter, OutputStream stream) throws IOException
    {
        // Rejected edges and nodes are hidden only for the write; the finally block restores them
        // even when writing throws.
        ExportContext context = new ExportContext(document);
        filterTree(context, filter);
        try
        {
            writeDocument(document, stream);
        }
        finally
        {
            context.unhideAll();
        }
    }

    /**
     * Reads the <tt>stream</tt> that is provided and stores a document in the
     * <tt>document</tt> specified.
     * This method should NEVER flush or close the given stream.<br> */
    public abstract void readDocument(Graph2 document, InputStream stream) throws IOException;

    /** Returns the unique name for this format. */
    public abstract String getFormatName();

    /** Gets the extension to be assumed for files saved in this format. */
    public abstract String getFileExtension();

    /**
     * Writes the current <tt>document</tt> to a file given by the full path <tt>filename</tt>.
     */
    public void writeToFile(Graph2 document, String filename) throws IOException
    {
        // Creates or truncates the file before anything is written. The stream is flushed and
        // closed even when writing fails.
        OutputStream stream = new FileOutputStream(filename);
        try
        {   // store data into file
            writeDocument(document, stream);
        }
        finally
        {   // ensure that the stream gets flushed correctly
            if (stream != null)
            {
                stream.flush();
                stream.close();
            }
        }
    }

    /**
     * Writes the parts of the <tt>document</tt> accepted by the <tt>filter</tt> to a file given by the full path <tt>filename</tt>.
     */
    public void writeFilteredToFile(Graph2 document, Handle filter, String filename) throws IOException
    {
        // Hides the filtered parts for the whole file write, then shows them again whatever the
        // outcome.
        ExportContext context = new ExportContext(document);
        filterTree(context, filter);
        try
        {
            writeToFile(document, filename);
        }
        finally
        {
            context.unhideAll();
        }
    }

    /**
     * Reads the file given by <tt>filename</tt> into the <tt>document</tt>.<br>
     * The document URL is set to the file and restored if reading fails.<br>
     */
    public void readFromFile(Graph2 document, String filename) throws IOException
    {
        InputStream stream;
        // The file is opened before the URL changes, so a missing file throws with the document
        // untouched.
        stream = new FileInputStream(filename);
        // The old URL is kept so a failed read can put it back. The new URL is set before reading
        // so readDocument sees the source location.
        URL fileUrl = document.getUrl();
        document.setUrl(new File(filename).toURL());
        try
        {   // store data into document
            readDocument(document, stream);
        }
        catch (IOException ex)
        {   // restore URL
            document.setUrl(fileUrl);
            throw ex;
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Reads the given <tt>url</tt> into the <tt>document</tt>.<br>
     * The document URL is set to <tt>url</tt> and restored if reading fails.<br>
     */
    public void readFromUrl(Graph2 document, URL url) throws IOException
    {
        InputStream stream;
        // Opening the URL first means an unreachable URL leaves the document's URL unchanged.
        stream = url.openStream();
        URL fileUrl = document.getUrl();
        document.setUrl(url);
        try
        {   // store data into document
            readDocument(document, stream);
        }
        catch (IOException ex)
        {   // restore URL
            document.setUrl(fileUrl);
            throw ex;
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Opens a binary input stream from a file given by the <tt>filename</tt>.
     */
    public static ObjectInputStream openObjectInput(String filename) throws IOException
    {
        FileInputStream fileStream = new FileInputStream(filename);
        BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);
        // The ObjectInputStream constructor reads the stream header at once, so an empty or
        // non-serialized file fails here. The caller owns and must close the returned stream.
        ObjectInputStream objectStream = new ObjectInputStream(bufferedStream);
        return objectStream;
    }

    /**
     * Opens a binary output stream to a file given by the <tt>filename</tt>.
     */
    public static ObjectOutputStream openObjectOutput(String filename) throws IOException
    {
        FileOutputStream fileStream = new FileOutputStream(filename);
        // The header is written immediately. The caller must close the stream to flush the data.
        ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
        return objectStream;
    }

    /** Returns false if this export cannot provide export services. */
    public boolean canWrite()
    {   // this method is supposed to be overridden
        return true;
    }

    /** Returns false if this export cannot provide import services. */
    public boolean canRead()
    {   // this method is supposed to be overridden
        return true;
    }

    /** Returns false if the prerequisites for this export are not met. */
    public boolean isAvailable()
    {   // this method is supposed to be overridden
        return true;
    }

    /**
     * Helper method - hides the edges and nodes of the context's graph that the <tt>filter</tt> rejects.
     */
    protected void filterTree(ExportContext context, Handle filter)
    {
        // Cancellation is read once at entry. When set, the edge loop stops after the first edge
        // and the node loop returns on its first node, so nothing is hidden.
        final boolean abort = DocumentExporter.cancelRequested;
        // find elements to remove
        EdgeList2 edges = new EdgeList2();
        KeyMap nodes = new KeyMap();
        // Collects all rejected edges first; nothing is hidden until both passes finish.
        for (EdgeIterator iter = context.getGraph().edges(); iter.hasNode(); )
        {   // store edge entry for removal
            TreeEntry entry = iter.getNode();
            if (!isVisible(entry, filter))
            {
                edges.add(entry);
            }
            iter.advance();
            if (abort) break;
        }
        for (Cursor2 iter = context.getGraph().nodes(); iter.hasNode(); )
        {   // store node for removal
            GraphNode node = iter.getOwner();
            if (abort) return;
            // A node is hidden only when neither it nor any of its edges passes the filter.
            if (!hasVisibleContent(node, filter))
            {
                nodes.add(node);
            }
            iter.advance();
            if (abort) break;
        }
        // hide the filtered edges and nodes
        context.hideEdges(edges);
        // Edges are hidden before nodes, in the order collected.
        context.hideNodes(nodes);
    }

    /**
     * Returns whether there is any visible content for a specific <tt>node</tt>, using
     * the specified <tt>filter</tt>.
     */
    protected boolean hasVisibleContent(GraphNode node, Handle filter)
    {
        final boolean abort = DocumentExporter.cancelRequested;
        // A null filter, or a node the filter accepts, counts as visible without looking at its
        // edges.
        if (filter != null && !filter.getBool(node))
        {
            for (EdgeIterator iter = node.edges(); iter.hasNode(); )
            {   // check the edges of the node
                TreeEntry entry = iter.getNode();
                boolean visible = isVisible(entry, filter);
                // When cancelled, the answer rests on the first edge alone.
                if (abort) return visible;
                if (visible) return true;
                iter.advance();
                if (abort) return visible;
            }
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Returns whether there is any visible content for a specific <tt>edge</tt>, using
     * the specified <tt>filter</tt>.
     */
    protected boolean isVisible(TreeEntry edge, Handle filter)
    {
        // An edge is visible when there is no filter, when the filter accepts the edge, or when it
        // accepts both end nodes.
        return (filter == null || // target is not filtered, or
                filter.getBool(edge) || // target is filtered, and edge is matching, or
                (filter.getBool(edge.getStartNode()) && // target is filtered, and edge is pointing from visible tree element
                 filter.getBool(edge.getEndNode())));   // to another visible element
    }

}
