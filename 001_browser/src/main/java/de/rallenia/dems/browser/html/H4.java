package de.rallenia.dems.browser.html;

public class H4 {
    public H4() {}

    /**
     * Level-four heading content, null until assigned by the filling code.
     */
    public Object nodes[];
}
