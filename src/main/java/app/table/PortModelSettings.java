package app.table;

/**
 * The line type of a port configuration.
 */
public interface PortModelSettings {

    /**
     * The line type is held as a FontSpec value.
     */
    FontSpec getLineType();

    void setLineType(FontSpec lineType);
}
