/*
 * Keeps colours fully opaque: any colour with alpha below 255, given at construction or on set, is
 * replaced by the same RGB with alpha 255, and null passes through.
 */
package app.editor;

import java.awt.Color;

import javax.swing.colorchooser.DefaultColorSelectionModel;

class OpaqueColorSelectionModel extends DefaultColorSelectionModel {

	OpaqueColorSelectionModel(Color color) {
		super(stripAlpha(color));
	}

	@Override
	public void setSelectedColor(Color color) {
		super.setSelectedColor(stripAlpha(color));
	}

	private static Color stripAlpha(Color color) {
		return color != null && color.getAlpha() < 255
				? new Color(color.getRed(), color.getGreen(), color.getBlue())
				: color;
	}
}
