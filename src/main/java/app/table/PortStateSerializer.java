package app.table;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Provides means to serialize and deserialize the dynamic style
 * state for a particular port style.
 */
public interface PortStateSerializer {

  /**
   * Serializes the provided port style's state using the data output stream. 
   *
   * @param portStyle the style to serialize
   * @param state     the state to be serialized
   * @param out       the output stream
   * @throws IOException thrown during serialization
   */
  public void write(final Label2 portStyle, Object state, final ObjectOutputStream out) throws IOException;

  /**
   * De-serializes the provided port style's state from the data input stream. 
   *
   * @param portStyle the style to deserialize the state for
   * @param in        the input stream
   * @return the de-serialized state
   * @throws IOException thrown during de-serialization
   */
  public Object read(final Label2 portStyle, final ObjectInputStream in) throws IOException;

  /**
   * Creates a copy by copying the state data from the provided <code>source</code> to the
   * provided <code>target</code>.
   *
   * @param source the source style to copy the state from
   * @param state  the state to copy
   * @param target the target style to initialize with the copied state
   * @return a copy of the provided state
   */
  public Object copy(final Label2 source, Object state, final Label2 target);
}
