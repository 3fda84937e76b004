package de.rallenia.dems.browser.html;

public class H3 {
    public H3() {}

    /**
     * Level-three heading content; empty rather than null until assigned.
     */
    public Object nodes[] = new Object[0];
}
