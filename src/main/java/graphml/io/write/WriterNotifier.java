package graphml.io.write;

/**
 * A {@link WriterListener} that passes each event on to the listeners registered with it.
 */
public interface WriterNotifier extends WriterListener {
  void addListener(WriterListener l);

  void removeListener(WriterListener l);
}
