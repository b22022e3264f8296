/*
 * Writes the user data of a port's StyleSpec under the type name portuserdata by delegating to
 * UserDataSerializer with the converter from getContext.
 */
package app.graphml.io;

import app.graph.support.Converter;
import app.graph.support.ConverterFactory;
import app.table.StyleSpec;
import graphml.io.write.WriteContext;
import graphml.io.write.WriteException;
import graphml.io.write.XmlWriter;

public class PortUserDataSerializer extends AbstractTypedSerializer {
    protected String getTypeName() {
        return "portuserdata";
    }

    protected void writeData(StyleSpec style, XmlWriter writer, WriteContext context)
            throws WriteException {
        UserDataSerializer.write(style.getUserData(), context, writer, getContext());
    }

    /**
     * Subclasses can override this to supply a different Converter for the user data.
     */
    protected Converter getContext() {
        return ConverterFactory.getInstance();
    }
}
