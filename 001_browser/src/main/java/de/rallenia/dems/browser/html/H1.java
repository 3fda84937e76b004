package de.rallenia.dems.browser.html;

public class H1 {
    public H1() {}

    /**
     * Level-one heading content; empty rather than null until assigned.
     */
    public Object nodes[] = new Object[0];
}
