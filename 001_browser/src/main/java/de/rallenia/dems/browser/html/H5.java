package de.rallenia.dems.browser.html;

public class H5 {
    public H5() {}

    /**
     * Level-five heading content; empty rather than null until assigned.
     */
    public Object nodes[] = new Object[0];
}
