package graphml.io.write;

/**
 * Default implementation of the {@link WriterListener} interface that
 * does not handle any event.
 */
public class EmptyListener implements WriterListener {
  /**
   * Every method here returns at once and never throws, so a subclass overrides only the events it
   * needs and inherits silent no-ops for the rest; NamespaceWriter, for example, overrides just
   * notifyHeaderStart.
   */
  public void notifyNodeStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyNodeEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyEdgeStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyGraphStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyGraphEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyEdgeEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyPortStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyPortEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyGroupStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyGroupEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyLabelStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyLabelEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyDataStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyDataEnd(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyHeaderStart(final WriteEvent e) throws WriteException {
    return;
  }

  public void notifyHeaderEnd(final WriteEvent e) throws WriteException {
    return;
  }

}
