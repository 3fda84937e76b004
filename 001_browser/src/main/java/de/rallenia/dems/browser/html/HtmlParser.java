/*
 * Reads an HTML page from a URL into a tree of this package's plain field classes. The constructor
 * fills one XMLMapping with tag-to-class entries, text and child property names per class, and a
 * colspan rename. parse then passes that mapping, with a reader over the URL's stream, to
 * XMLIO.read and casts the result to HTML.
 */
package de.rallenia.dems.browser.html;

import de.rallenia.dems.commons.xml.XMLIO;
import de.rallenia.dems.commons.xml.XMLMapping;

import java.io.InputStreamReader;
import java.net.URL;

public class HtmlParser {

    private final XMLMapping _mapping = new XMLMapping();

    public HtmlParser() {
        // X/HTML class mapping
        _mapping.mapElementToClass("a", A.class);
        _mapping.mapElementToClass("b", B.class);
        _mapping.mapElementToClass("br", BR.class);
        _mapping.mapElementToClass("h1", H1.class);
        _mapping.mapElementToClass("h2", H2.class);
        _mapping.mapElementToClass("h3", H3.class);
        _mapping.mapElementToClass("h4", H4.class);
        _mapping.mapElementToClass("h5", H5.class);
        _mapping.mapElementToClass("h6", H6.class);
        _mapping.mapElementToClass("hr", HR.class);
        // parse casts the result to HTML, so the root element must map to this class; head, body,
        // title and tr have no entry in this list.
        _mapping.mapElementToClass("html", HTML.class);
        _mapping.mapElementToClass("i", I.class);
        _mapping.mapElementToClass("li", LI.class);
        _mapping.mapElementToClass("link", LINK.class);
        _mapping.mapElementToClass("p", P.class);
        _mapping.mapElementToClass("table", TABLE.class);
        _mapping.mapElementToClass("img", IMG.class);
        _mapping.mapElementToClass("th", TH.class);
        _mapping.mapElementToClass("td", TD.class);
        _mapping.mapElementToClass("tt", TT.class);
        _mapping.mapElementToClass("ul", UL.class);

        // Text properties
        _mapping.mapClassToTextProperty(TITLE.class, "text");
        _mapping.mapClassToTextProperty(A.class, "text");
        _mapping.mapClassToTextProperty(B.class, "text");
        _mapping.mapClassToTextProperty(BODY.class, "nodes");
        _mapping.mapClassToTextProperty(H1.class, "nodes");
        _mapping.mapClassToTextProperty(H2.class, "nodes");
        _mapping.mapClassToTextProperty(H3.class, "nodes");
        _mapping.mapClassToTextProperty(H4.class, "nodes");
        _mapping.mapClassToTextProperty(H5.class, "nodes");
        _mapping.mapClassToTextProperty(H6.class, "nodes");
        _mapping.mapClassToTextProperty(I.class, "text");
        _mapping.mapClassToTextProperty(LI.class, "nodes");
        _mapping.mapClassToTextProperty(P.class, "nodes");
        _mapping.mapClassToTextProperty(TD.class, "nodes");
        _mapping.mapClassToTextProperty(TH.class, "nodes");
        _mapping.mapClassToTextProperty(TT.class, "text");

        // Complex properties
        _mapping.mapClassToProperty(A.class, "nodes");
        _mapping.mapClassToProperty(B.class, "nodes");
        _mapping.mapClassToProperty(BR.class, "nodes");
        _mapping.mapClassToProperty(H1.class, "nodes");
        _mapping.mapClassToProperty(H2.class, "nodes");
        _mapping.mapClassToProperty(H3.class, "nodes");
        _mapping.mapClassToProperty(H4.class, "nodes");
        _mapping.mapClassToProperty(H5.class, "nodes");
        _mapping.mapClassToProperty(H6.class, "nodes");
        _mapping.mapClassToProperty(HR.class, "nodes");
        _mapping.mapClassToProperty(I.class, "nodes");
        _mapping.mapClassToProperty(IMG.class, "nodes");
        _mapping.mapClassToProperty(LI.class, "li");
        _mapping.mapClassToProperty(P.class, "nodes");
        _mapping.mapClassToProperty(TABLE.class, "nodes");
        _mapping.mapClassToProperty(TD.class, "cells");
        _mapping.mapClassToProperty(TH.class, "cells");
        _mapping.mapClassToProperty(TT.class, "nodes");
        _mapping.mapClassToProperty(UL.class, "nodes");

        // Attribute names that differ from the field names
        _mapping.mapAttributeNameToClassProperty("colspan", TD.class, "columnspan");
        // Both classes default columnspan to 1, so a cell without colspan spans one column.
        _mapping.mapAttributeNameToClassProperty("colspan", TH.class, "columnspan");
    }

    public HTML parse(URL url) throws Exception {
        // This constructor decodes with the platform default charset, whatever encoding the page
        // declares.
        final InputStreamReader reader  = new InputStreamReader(url.openStream());

        try {
            // A root that is not read as HTML ends in a ClassCastException here.
            return (HTML)XMLIO.read(reader, _mapping);
        } finally {
            // Runs whether read returns or throws, and also closes the stream from openStream; if
            // openStream itself throws, no reader exists yet.
            reader.close();
        }
    }
}
