/*
 * Holds a Swing icon created on first request from a description, image and observer. Reading an
 * instance restores the image from width, height and an int pixel array that follow the default
 * fields, while writing one always fails with IOException.
 */
package app.icon.cache;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageIcon implements Serializable
{
	private static final long serialVersionUID = 532615968316031794L;
	public static final long SERIAL_VERSION = 532615968316031794L;

	private transient javax.swing.ImageIcon icon;
	private transient Image image;
	private ImageObserver observer;
	private String description;
	private int width = -1;
	private int height = -1;
	public static boolean enabled = false;

	/**
	 * Lock on the instance keeps two threads from each creating an icon on the first call.
	 */
	public synchronized javax.swing.ImageIcon getIcon()
	{
		if (this.icon == null)
		{
			this.icon = this.createIcon();
		}
		return this.icon;
	}

	private javax.swing.ImageIcon createIcon()
	{
		final var out = new javax.swing.ImageIcon();
		out.setDescription(this.description);
		// A null image occurs when the stream held no pixel array, and the created icon then has
		// no image.
		if (this.image != null)
		{
			out.setImage(this.image);
		}
		out.setImageObserver(this.observer);
		return out;
	}

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
	{
		in.defaultReadObject();
		final int w = in.readInt();
		final int h = in.readInt();
		final int[] pixels = (int[])in.readObject();
		if (pixels != null)
		{
			final var toolkit = Toolkit.getDefaultToolkit();
			final var colorModel = ColorModel.getRGBdefault();
			// Default RGB model reads each int as 0xAARRGGBB with scan width w; for example, w=3
			// places (2,1) at index 5.
			this.image = toolkit.createImage(new MemoryImageSource(w, h, colorModel, pixels, 0, w));
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		throw new IOException("writeObject not supported");
	}
}
