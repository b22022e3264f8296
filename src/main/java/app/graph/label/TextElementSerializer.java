/*
 * Writes a text element's label properties to an ElementSink as keyed entries, and writes nothing
 * when the text is null or empty. Text, fontSize and fontName are always written, while most other
 * properties appear only when they differ from a default. The static helpers turn font-style and
 * alignment codes into the words stored.
 */
package app.graph.label;

import app.table.ElementModel;
import app.util.Log;
import app.graph.support.ConverterFactory;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;

public class TextElementSerializer implements ElementSerializer {

    public void write(Object elementObject, ElementSink sink) throws IOException {
        // Any object that is not an ElementModel fails here with ClassCastException.
        ElementModel element = (ElementModel) elementObject;
        if (element.getText() != null) {
            if(element.getText().equals("")) return;
            sink.writeString("text", element.getText());
            if (element.getLineColor() != null) {
                sink.writeString("outline", app.graph.support.ConverterFactory.getInstance().format(element.getLineColor(), Color.class));
            }
            if (element.getBackgroundColor() != null) {
                sink.writeString("fill", app.graph.support.ConverterFactory.getInstance().format(element.getBackgroundColor(), Color.class));
            }
            // Black text color counts as the default and is left out.
            if (element.getTextColor() != null && !element.getTextColor().equals(Color.black)) {
                sink.writeString("color", app.graph.support.ConverterFactory.getInstance().format(element.getTextColor(), Color.class));
            }
            sink.writeInt("fontSize", element.getFontSize());
            if (element.getFontStyle() != 0) {
                sink.writeString("fontStyle", fontStyleName(element.getFontStyle()));
            }
            sink.writeString("fontName", element.getFontName());
            // Alignment 1 is skipped because alignmentName reads it back as the default "center".
            if (element.getAlignment() != 1) {
                sink.writeString("alignment", alignmentName(element.getAlignment()));
            }
            if (element.getRotationAngle() != 0) {
                sink.writeDouble("rotationAngle", element.getRotationAngle());
            }
            if (element.getConfiguration() != null && !"default".equals(element.getConfiguration())) {
                sink.writeString("configuration", element.getConfiguration());
            }
            // Content size is written for any non-null configuration, including "default", whose
            // name is itself skipped above. It is also written for auto-size policy 4.
            if (element.getConfiguration() != null || element.getAutoSizePolicy() == 4) {
                sink.writeDouble("contentWidth", element.getContentWidth());
                sink.writeDouble("contentHeight", element.getContentHeight());
            }
            if (element.getAutoSizePolicy() != 0) {
                sink.writeString("autoSizePolicy", NodeLabelWriter.modelName(element.getAutoSizePolicy()));
            }
            Object userData = element.getUserData();
            if (userData != null) {
                // The data is formatted before either entry is written, so a format failure leaves
                // out both userdataclass and userdata. The catch also covers an IOException from
                // the two writes, which logs a warning instead of throwing.
                try {
                    String serializedData = ConverterFactory.getInstance().format(userData, userData.getClass());
                    sink.writeString("userdataclass", escape(userData.getClass().getName()));
                    sink.writeString("userdata", serializedData);
                } catch (Exception e) {
                    Log.warn("Could not write userdata " + userData + " " + e);
                }
            }
            if (element.isUnderlinedText()) {
                sink.writeBoolean("underlineText", true);
            }
            if(!element.isVisible()) {
                sink.writeBoolean("visible", false);
            }
        }
    }

    protected String escape(String s) {
        return ValueSerializer.encodeClassName(s);
    }

    /**
     * Font.BOLD is 1 and Font.ITALIC is 2, so 3 gives "bolditalic"; 0 and any other unmatched
     * value give "plain".
     */
    public static String fontStyleName(int s) {
        String r;
        switch (s) {
            case (Font.ITALIC | Font.BOLD):
                r = "bolditalic";
                break;
            case Font.ITALIC:
                r = "italic";
                break;
            case Font.BOLD:
                r = "bold";
                break;
            default:
                r = "plain";
                break;
        }
        return r;
    }

    /**
     * Codes 0 and 2 name left and right; every other value, such as 1 or -3, falls to "center".
     */
    public static String alignmentName(byte a) {
        String s;
        switch (a) {
            case 0:
                s = "left";
                break;
            case 2:
                s = "right";
                break;
            default:
                s = "center";
                break;
        }
        return s;
    }
}
