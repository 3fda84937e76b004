/*
 * Holds one HEAD and one BODY reference, both null until assigned.
 */
package de.rallenia.dems.browser.html;

public class HTML {
    public HTML() {}

    public HEAD head;
    public BODY body;
}
