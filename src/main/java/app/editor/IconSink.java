package app.editor;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;

/**
 * An <code>IconSink</code> receives an icon image together with its
 * source URL and source node.
 */
public interface IconSink {

	/**
	 * Returns the entries of the sink.
	 */
	Collection getEntries();

	/**
	 * Sets the value of the sink.
	 * 
	 * @param icon The icon value.
	 */
	void setImage(Image icon);
	
	
	/**
	 * Sets the source of the icon.
	 * 
	 * @param url The source URL.
	 */
	void setURL(URL url);


	/**
	 * Sets the source node of the icon.
	 * 
	 * @param source The source node.
	 */
	void setSource(ImageValue source);

	/**
	 * Returns the entry read from the URL, adding it if the sink holds none yet.
	 *
	 * @param url The source URL.
	 */
	IconSource getEntry(URL url);
}
