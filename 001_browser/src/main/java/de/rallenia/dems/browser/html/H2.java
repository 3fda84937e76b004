package de.rallenia.dems.browser.html;

public class H2 {
    public H2() {}

    /**
     * Level-two heading content; empty rather than null until assigned.
     */
    public Object nodes[] = new Object[0];
}
