/*
 * Reads a small CSS subset from a URL into a map from selector word to CSSStyle. Each style is
 * created on first mention by getStyle, and every declaration goes through CSSStyle.setAttribute.
 * Parsing is one pass over StreamTokenizer tokens driven by an integer state, and any token out of
 * place throws IllegalStateException. getDefault parses the bundled default.css resource again on
 * each call; main prints that sheet for inspection.
 */
package de.rallenia.dems.browser.html;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CSSStylesheet {
    /**
     * Looks up default.css next to this class through a lazily loaded Class reference; I/O
     * failures come back as an unchecked RuntimeException.
     */
    public static CSSStylesheet getDefault() {
        try {
            return load((stylesheetClass == null ? (stylesheetClass = loadClass("de.rallenia.dems.browser.html.CSSStylesheet")) :
                        stylesheetClass).getResource("default.css"));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static CSSStylesheet load(URL url) throws IOException {
        // parser states: 0 = expect selector, 1 = expect '{', 2 = expect property or '}',
        // 4 = expect value, 5 = expect ':', 6 = expect ';'
        int state = 0;
        String name = null;
        String value = null;
        String attName = null;

        CSSStylesheet result = new CSSStylesheet();
        InputStream is = url.openStream();
        StreamTokenizer tz = new StreamTokenizer(new InputStreamReader(is));

        // Clears the default syntax so that every character not listed below is a single ordinary
        // token. Letters, digits, '-' and characters 160 to 255 form words, so "12px" and
        // "font-size" each arrive as one word, while a value containing '#' or '.' must be quoted.
        tz.resetSyntax();
        tz.whitespaceChars(0, ' ');
        tz.wordChars('A', 'Z');
        tz.wordChars('a', 'z');
        tz.wordChars('\240', '\377');
        tz.wordChars('-', '-');
        tz.wordChars('0', '9');
        tz.quoteChar('\'');
        tz.quoteChar('\"');
        tz.slashSlashComments(false);
        tz.slashStarComments(true);
        tz.eolIsSignificant(false);
        try {
        while (tz.nextToken() != tz.TT_EOF) {
            if (tz.ttype == tz.TT_WORD) {
                if (state == 0) {
                    state = 1;
                    name = tz.sval;
                } else if (state == 2) {
                    state = 5;
                    attName = tz.sval;
                } else if (state == 4) {
                    state = 6;
                    value = tz.sval;
                    result.getStyle(name).setAttribute(attName, value);
                } else {
                    throw new IllegalStateException(tz.sval);
                }
            } else if (tz.ttype == tz.TT_NUMBER) {
                throw new IllegalStateException("parsed number");
            } else {
                char ch = (char) tz.ttype;
                // A quoted string is valid only as a value, where it is handled like a word.
                if (ch == '\'' || ch == '\"') {
                    if (state == 4) {
                        state = 6;
                        value = tz.sval;
                        result.getStyle(name).setAttribute(attName, value);
                    } else {
                        throw new IllegalStateException(tz.sval);
                    }
                } else if (state == 6 && ch == ';') {
                    state = 2;
                } else if (state == 5 && ch == ':') {
                    state = 4;
                } else if (state == 2 && ch == '}') {
                    state = 0;
                } else if (state == 1 && ch == '{') {
                    state = 2;
                } else {
                    throw new IllegalStateException("" + ch);
                }
            }
        }
        return result;
        } finally {
            is.close();
        }
    }

    /**
     * Returns the style for a selector, creating and registering an empty one if it is absent, so
     * even reading an unknown name adds it to the sheet.
     */
    public CSSStyle getStyle(String name) {
        CSSStyle style = (CSSStyle) _styleByName.get(name);
        if (style == null) {
            style = new CSSStyle();
            _styleByName.put(name, style);
        }
        return style;
    }

    /**
     * Kept private so that instances come only from load.
     */
    private CSSStylesheet() {
    }

    /**
     * Prints each selector of the default sheet with the same fields as CSSStyle.print, in HashMap
     * order.
     */
    public static void main(String[] args) {
        CSSStylesheet sheet = CSSStylesheet.getDefault();
        for (Iterator iter = sheet._styleByName.keySet().iterator(); iter.hasNext();) {
            String name = (String) iter.next();
            CSSStyle style = sheet.getStyle(name);
            System.out.println(name + " {");
            System.out.println("  background-color : " + style.getBackgroundColor());
            System.out.println("  color : " + style.getColor());
            System.out.println("  font-family : " + style.getFontFamily());
            System.out.println("  font-size : " + style.getFontSize());
            System.out.println("  font-style : " + style.getFontStyle());
            System.out.println("  font-weight : " + style.getFontWeight());
            System.out.println("  list-style-type : " + style.getListStyleType());
            System.out.println("  text-align : " + style.getTextAlign());
            System.out.println("  vertical-align : " + style.getVerticalAlign());
            System.out.println("  text-decoration : " + style.getTextDecoration());
            System.out.println("  margin : " + style.getMargin());
            System.out.println("  padding : " + style.getPadding());
            System.out.println("}");
        }
    }

    /**
     * Maps a selector word to its CSSStyle and is filled only through getStyle.
     */
    private final Map _styleByName = new HashMap();

    static Class stylesheetClass;

    /**
     * Turns a missing class into NoClassDefFoundError with the original exception attached as
     * cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
