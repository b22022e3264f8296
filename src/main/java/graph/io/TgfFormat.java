package graph.io;

import app.table.Graph2;
import app.table.Label2;
import app.treemap.Cursor2;
import app.treemap.EdgeIterator;
import app.treemap.GraphNode;
import app.treemap.TreeEntry;
import app.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads and writes graphs in the tgf format: a node section of id and
 * label lines, a line holding "#", and an edge section of source id,
 * target id and label lines.
 */
public class TgfFormat extends DocumentExporter {

    private boolean skipNodeLabels = false;
    private boolean skipEdgeLabels = true;
    private Map nodesById;
    private Graph2 graph;

    /**
     * Creates a new instance of TgfFormat
     */
    public TgfFormat() {
    }

    /**
     * Sets whether node labels are skipped when reading and writing.
     */
    public void setSkipNodeLabels(boolean skipNodeLabels) {
        this.skipNodeLabels = skipNodeLabels;
    }

    /**
     * Sets whether edge labels are skipped when reading and writing.
     */
    public void setSkipEdgeLabels(boolean skipEdgeLabels) {
        this.skipEdgeLabels = skipEdgeLabels;
    }

    /**
     * Indicates whether node labels are skipped when reading and writing.
     */
    public boolean getSkipNodeLabels() {
        return this.skipNodeLabels;
    }

    /**
     * Indicates whether edge labels are skipped when reading and writing.
     */
    public boolean getSkipEdgeLabels() {
        return this.skipEdgeLabels;
    }

    /**
     * Returns the display name of this format.
     */
    public String getFormatName() {
        return "TGF Format";
    }

    /**
     * Returns the default extension for this format.
     */
    public String getFileExtension() {
        return "tgf";
    }

    /**
     * Populates the graph with data from the specified input stream.
     * @param g The graph to populate. The caller must ensure
     *    that the graph is not <code>null</code>.
     * @param inputStream The stream to read from. The caller must ensure
     *    that the stream is not <code>null</code>.
     * @throws IOException If an I/O error occurs.
     */
    public void readDocument(Graph2 g, InputStream inputStream)
            throws IOException {
        g.firePreEvent();
        try {
            readGraph(g, inputStream);
        }
        finally {
            g.firePostEvent();
        }
    }

    /**
     * Reads the whole <code>InputStream</code> and parses its content
     * into the given graph.
     * @param inputStream a <code>InputStream</code>
     */
    private void readGraph(Graph2 graph, InputStream inputStream)
            throws IOException {
        this.nodesById = new HashMap();
        this.graph = graph;

        StringBuffer buffer = new StringBuffer();

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line).append("\n");
        }
        reader.close();

        if (buffer.length() == 0) {
            return;
        }
        parseGraph(buffer.toString());
        this.nodesById = null;
    }

    /**
     * Parses the graph in <code>line</code> assuming the spec TGF format.
     * @param line String the line to parse.
     */
    private void parseGraph(String line) {
        this.nodesById.clear();
        String[] sections = ("\n" + line).split("\n[ \t]*#[ \t]*\n", 2);
        StringTokenizer nodesTokenizer;
        StringTokenizer edgesTokenizer;

        if (sections.length == 1) {
            // no node section
            nodesTokenizer = null;
            edgesTokenizer = new StringTokenizer(line.trim(), "\n\r");
        } else {
            // node section and edge section
            nodesTokenizer = new StringTokenizer(sections[0].trim(), "\n\r");
            edgesTokenizer = new StringTokenizer(sections[1].trim(), "\n\r");
        }

        // create the Nodes and accompanying label if wanted
        if (nodesTokenizer != null) {
            while (nodesTokenizer.hasMoreTokens()) {
                String nodeLine = nodesTokenizer.nextToken();
                StringTokenizer tokenizer = new StringTokenizer(nodeLine);

                String nodeID = null;
                if (tokenizer.hasMoreTokens()) {
                    nodeID = tokenizer.nextToken();
                }

                // the label is the rest of the line after the node id,
                // trimmed of surrounding spaces
                String nodeLabel = null;
                if (tokenizer.hasMoreTokens()) {
                    nodeLabel = nodeLine.substring(nodeID.length()).trim();
                }

                GraphNode newNode = graph.createNode();
                this.nodesById.put(nodeID, newNode);

                if (!skipNodeLabels && nodeLabel != null) {
                    graph.setNodeText(newNode, nodeLabel);
                }
            }
        }

        // create the edges including target/source nodes (if not already existent)
        try {
            while (edgesTokenizer.hasMoreTokens()) {
                String edgeLine = edgesTokenizer.nextToken();
                StringTokenizer tokenizer = new StringTokenizer(edgeLine);

                if (!tokenizer.hasMoreTokens()) {
                    continue;
                }
                String sourceID = tokenizer.nextToken();

                String targetID;
                String edgeLabel;
                if (tokenizer.hasMoreTokens()) {
                    targetID = tokenizer.nextToken();
                    edgeLabel = edgeLine.substring(sourceID.length()).trim();
                    if (tokenizer.hasMoreTokens()) {
                        // sanity check to avoid IndexOutofBounds for nodeLabel.sub(..) when
                        // many spaces after target node
                        edgeLabel = edgeLabel.substring(targetID.length()).trim();
                    } else {
                        edgeLabel = null;
                    }
                } else {
                    targetID = sourceID;
                    edgeLabel = null;
                }

                GraphNode sourceNode = (GraphNode) this.nodesById.get(sourceID);
                if (sourceNode == null) {
                    sourceNode = graph.createNode();
                    this.nodesById.put(sourceID, sourceNode);
                    if (!skipNodeLabels) {
                        graph.setNodeText(sourceNode, sourceID);
                    }
                }
                GraphNode targetNode = (GraphNode) this.nodesById.get(targetID);
                if (targetNode == null) {
                    targetNode = graph.createNode();
                    this.nodesById.put(targetID, targetNode);
                    if (!skipNodeLabels) {
                        graph.setNodeText(targetNode, targetID);
                    }
                }
                TreeEntry e = this.graph.createEdge(sourceNode, targetNode);
                if (!skipEdgeLabels && edgeLabel != null) {
                    graph.setEdgeText(e, edgeLabel);
                }
            }
        } catch (Exception ex) {
            Log.error(ex);
        }
    }

    /**
     * Persists the graph contents to the specified output stream.
     * @param g the graph to write.
     * @param outputStream the stream to write to.
     * @throws IOException the exception to raise if an I/O error occurs.
     */
    public void writeDocument(Graph2 g, OutputStream outputStream)
            throws IOException {
        this.graph = g;
        nodesById = new HashMap();
        Log.debug(this, "saving in tgf format....");
        String graphString = serializeGraph();
        byte[] bytes = graphString.getBytes();
        outputStream.write(bytes, 0, bytes.length);
        Log.debug(this, "done.");
        nodesById = null;
    }

    private String serializeGraph() {
        StringBuffer buffer = new StringBuffer();
        GraphNode node;
        Cursor2 it;
        String lineSeparator = System.getProperty("line.separator");

        //the node section first, as pairs of id and label, or ids alone if labels are skipped
        if (!skipNodeLabels) {
            for (it = graph.nodes(); it.hasNode(); it.advance()) {
                node = it.getOwner();
                String nodeLabel = graph.getNodeText(node);
                nodeLabel = nodeLabel.replace('\n', ' ');
                nodeLabel = nodeLabel.replace('\r', ' ');
                buffer.append(node.index() + 1).append(' ').append(nodeLabel).append(lineSeparator);
            }
        } else {
            for (it = graph.nodes(); it.hasNode(); it.advance()) {
                buffer.append(it.getOwner().index() + 1).append(lineSeparator);
            }
        }

        //the edge declarations with labels if option is selected
        buffer.append("#").append(lineSeparator);
        EdgeIterator ei;
        for (ei = graph.edges(); ei.hasNode(); ei.advance()) {
            TreeEntry edge = ei.getNode();
            buffer.append(edge.getStartNode().index() + 1).append(' ').append(edge.getEndNode().index() + 1);
            if (!skipEdgeLabels) {
                Label2 label = graph.getEdgeRealizer(edge);
                int length = label.labelCount();
                if (length > 0) {
                    String labelString = ' ' + label.getLabelText();
                    labelString = labelString.replace('\n', ' ');
                    labelString = labelString.replace('\r', ' ');
                    buffer.append(labelString);
                }
            }
            buffer.append(lineSeparator);
        }
        return buffer.toString();
    }
}
