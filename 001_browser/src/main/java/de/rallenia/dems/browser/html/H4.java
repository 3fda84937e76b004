package de.rallenia.dems.browser.html;

public class H4 {
    public H4() {}

    /**
     * Level-four heading content; empty rather than null until assigned.
     */
    public Object nodes[] = new Object[0];
}
