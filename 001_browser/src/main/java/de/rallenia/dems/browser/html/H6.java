package de.rallenia.dems.browser.html;

public class H6 {
    public H6() {}

    /**
     * Level-six heading content, null until assigned by the filling code.
     */
    public Object nodes[];
}
