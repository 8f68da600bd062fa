/*
 * Stand-in for Minecraft's TextRenderer (class_327): a Java2D font sized to the game's 9-unit lines.
 */
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    /** fontHeight */
    public final int field_2000 = 9;

    final Font font = new Font(Font.DIALOG, Font.PLAIN, 8);
    private final FontRenderContext context = new FontRenderContext(null, true, true);

    /** getWidth */
    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, context).getWidth());
    }
}
