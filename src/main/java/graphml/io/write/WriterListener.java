package graphml.io.write;

import java.util.EventListener;

/**
 * Listener that is told when the writer starts and ends each part of a GraphML document: the
 * graphml element (header), each key declaration (label), the top-level graph, each nested graph
 * of a group node (group), each node, edge, port and data element. A start event comes right
 * after the element's start tag, so a listener may add attributes to it.
 */
public interface WriterListener extends EventListener {
  /**
   * Attributes fit only in start events, before anything is written inside the element; the stream
   * writer rejects them later.
   */
  void notifyNodeStart(WriteEvent e) throws WriteException;

  void notifyNodeEnd(WriteEvent e) throws WriteException;

  void notifyEdgeStart(WriteEvent e) throws WriteException;

  void notifyGraphStart(WriteEvent e) throws WriteException;

  void notifyGraphEnd(WriteEvent e) throws WriteException;

  void notifyEdgeEnd(WriteEvent e) throws WriteException;

  void notifyPortStart(WriteEvent e) throws WriteException;

  void notifyPortEnd(WriteEvent e) throws WriteException;

  void notifyGroupStart(WriteEvent e) throws WriteException;

  void notifyGroupEnd(WriteEvent e) throws WriteException;

  void notifyLabelStart(WriteEvent e) throws WriteException;

  void notifyLabelEnd(WriteEvent e) throws WriteException;

  void notifyDataStart(WriteEvent e) throws WriteException;

  void notifyDataEnd(WriteEvent e) throws WriteException;

  /**
   * The place to declare namespaces, since the NamespaceManager declares them on the element just
   * started.
   */
  void notifyHeaderStart(WriteEvent e) throws WriteException;

  void notifyHeaderEnd(WriteEvent e) throws WriteException;
}
