package app.graphml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.treemap.Handle;
import app.treemap.IntMapping;

public class MapAcceptorFactoryTest {

    @Test
    public void eachEventGetsAFreshMapThatKeepsTheValuesOfItsKeys() {
        // Both factories must behave alike, so the same checks run over each of them.
        AcceptorFactory[] factories = {new MapAcceptorFactory(new GraphmlFactory()),
            new WeakMapAcceptorFactory(new GraphmlFactory())};
        for (int i = 0; i < factories.length; i++) {
            Object key = new Object();
            // The acceptor is written as an IntMapping and read back as a Handle.
            IntMapping values = factories[i].createAcceptor(null);
            values.setInt(key, 4);
            values.setObject("name", "a");
            assertEquals(4, ((Handle) values).getInt(key));
            assertEquals("a", ((Handle) values).get("name"));
            // Each call must return a separate map, so a key set on the first map is absent on a
            // new one.
            assertNull(((Handle) factories[i].createAcceptor(null)).get("name"));
        }
    }
}
