package de.rallenia.dems.browser.html;

public class H5 {
    public H5() {}

    /**
     * Level-five heading content, null until assigned by the filling code.
     */
    public Object nodes[];
}
