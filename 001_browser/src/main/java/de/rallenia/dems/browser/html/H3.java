package de.rallenia.dems.browser.html;

public class H3 {
    public H3() {}

    /**
     * Level-three heading content, null until assigned by the filling code.
     */
    public Object nodes[];
}
