package de.rallenia.dems.browser.html;

public class H6 {
    public H6() {}

    /**
     * Level-six heading content; empty rather than null until assigned.
     */
    public Object nodes[] = new Object[0];
}
