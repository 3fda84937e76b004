package de.rallenia.dems.browser.html;

public class H1 {
    public H1() {}

    /**
     * Level-one heading content, null until assigned by the filling code.
     */
    public Object nodes[];
}
