/* Stand-in for the maker's shared library: fonts as text that Font.decode reads back. */
package com.daltevex.util.font;

import java.awt.Font;

public class FontHelper {
    public static String encode(Font font) {
        String style = font.isBold() ? (font.isItalic() ? "BOLDITALIC" : "BOLD") : (font.isItalic() ? "ITALIC" : "PLAIN");
        return font.getFamily() + "-" + style + "-" + font.getSize();
    }
}
