/*
 * JUnit 3 tests: four each parse a bundled HTML file and check its title, one checks CSS property
 * name conversion, and one only loads a stylesheet.
 */
package de.rallenia.dems.browser.html;

import java.net.URL;

import junit.framework.TestCase;

public class HtmlParserTest extends TestCase {

    /**
     * getResource looks for the file beside this class in its package and returns null if it is
     * absent; parse then fails with a NullPointerException at url.openStream.
     */
    public static URL getTest1() {
        return HtmlParserTest.class.getResource("test1.html");
    }

    public static URL getTest2() {
        return HtmlParserTest.class.getResource("test2.html");
    }

    public static URL getTest3() {
        return HtmlParserTest.class.getResource("test3.html");
    }

    public static URL getTest4() {
        return HtmlParserTest.class.getResource("test4.html");
    }

    public void testParserTest1() throws Exception {
        final HtmlParser parser = new HtmlParser();
        final HTML root = parser.parse(getTest1());
        // The assertion walks head, then title, then text, so a page without head or title fails
        // with a NullPointerException rather than an assertion message.
        assertEquals("Test 1", root.head.title.text);
    }

    public void testParserTest2() throws Exception {
        final HtmlParser parser = new HtmlParser();
        final HTML root = parser.parse(getTest2());
        assertEquals("Test 2", root.head.title.text);
    }

    public void testParserTest3() throws Exception {
        final HtmlParser parser = new HtmlParser();
        final HTML root = parser.parse(getTest3());
        assertEquals("Test 3", root.head.title.text);
    }

    public void testParserTest4() throws Exception {
        final HtmlParser parser = new HtmlParser();
        final HTML root = parser.parse(getTest4());
        assertEquals("Test 4", root.head.title.text);
    }

    public void testStyle() {
        final CSSStyle style = new CSSStyle();
        // Hyphenated names become camel case, border-top-width giving borderTopWidth, while color
        // has no hyphen and comes back unchanged.
        assertEquals("borderTopWidth", style.getPropertyName("border-top-width"));
        assertEquals("borderColor", style.getPropertyName("border-color"));
        assertEquals("color", style.getPropertyName("color"));
    }

    public void testStyleSheet() throws Exception {
        // There is no assertion: the test passes as long as load throws nothing.
        CSSStylesheet.load(getClass().getResource("test.css"));
    }
}
