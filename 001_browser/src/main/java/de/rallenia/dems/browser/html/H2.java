package de.rallenia.dems.browser.html;

public class H2 {
    public H2() {}

    /**
     * Level-two heading content, null until assigned by the filling code.
     */
    public Object nodes[];
}
