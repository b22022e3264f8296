package app.graph.label;

import app.graph.ColorFormat;
import app.table.ElementModel;
import app.util.Log;
import app.graph.support.ConverterFactory;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;

public class TextElementSerializer implements ElementSerializer {

    @Override
    public void serialize(Object elementObject, ElementSink sink) throws IOException {
        ElementModel element = (ElementModel) elementObject;
        if (element.getText() != null) {
            if(element.getText().equals("")) return;
            sink.writeEscapedAttribute("text", element.getText());
            if (element.getLineColor() != null) {
                sink.writeEscapedAttribute("outline", ColorFormat.format(element.getLineColor()));
            }
            if (element.getBackgroundColor() != null) {
                sink.writeEscapedAttribute("fill", ColorFormat.format(element.getBackgroundColor()));
            }
            if (element.getTextColor() != null && !element.getTextColor().equals(Color.black)) {
                sink.writeEscapedAttribute("color", ColorFormat.format(element.getTextColor()));
            }
            sink.writeIntAttribute("fontSize", element.getFontSize());
            if (element.getFontStyle() != 0) {
                sink.writeEscapedAttribute("fontStyle", fontStyleName(element.getFontStyle()));
            }
            sink.writeEscapedAttribute("fontName", element.getFontName());
            if (element.getAlignment() != 1) {
                sink.writeEscapedAttribute("alignment", alignmentName(element.getAlignment()));
            }
            if (element.getRotationAngle() != 0) {
                sink.writeDoubleAttribute("rotationAngle", element.getRotationAngle());
            }
            if (element.getConfiguration() != null && !"default".equals(element.getConfiguration())) {
                sink.writeEscapedAttribute("configuration", element.getConfiguration());
            }
            if (element.getConfiguration() != null || element.getAutoSizePolicy() == 4) {
                sink.writeDoubleAttribute("contentWidth", element.getContentWidth());
                sink.writeDoubleAttribute("contentHeight", element.getContentHeight());
            }
            if (element.getAutoSizePolicy() != 0) {
                sink.writeEscapedAttribute("autoSizePolicy", NodeLabelWriter.autoSizePolicyName(element.getAutoSizePolicy()));
            }
            Object userData = element.getUserData();
            if (userData != null) {
                try {
                    String serializedData = ConverterFactory.getInstance().format(userData, userData.getClass());
                    sink.writeEscapedAttribute("userdataclass", escape(userData.getClass().getName()));
                    sink.writeEscapedAttribute("userdata", serializedData);
                } catch (Exception e) {
                    Log.warn("Could not write userdata " + userData + " " + e);
                }
            }
            if (element.isUnderlinedText()) {
                sink.writeBooleanAttribute("underlineText", true);
            }
            if(!element.isVisible()) {
                sink.writeBooleanAttribute("visible", false);
            }
        }
    }

    protected String escape(String s) {
        return Node2.escape(s);
    }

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
