/*
 * Holds CSS keyword values as lower-case String constants, grouped as colors, line and border
 * styles, font styles, alignments and system colors. As interface fields they are implicitly
 * public, static and final, so a class that implements the interface can use them unqualified.
 */
package de.rallenia.dems.browser.html;

public interface ICSSStyleConstants {

    /**
     * Color style constants.
     */
    public static final String BLACK = "black";
    /**
     * Together with BLACK these make sixteen color names, the basic CSS color keywords.
     */
    public static final String MAROON = "maroon";
    public static final String GREEN = "green";
    public static final String OLIVE = "olive";
    public static final String NAVY = "navy";
    public static final String PURPLE = "purple";
    public static final String TEAL = "teal";
    public static final String SILVER = "silver";
    public static final String GRAY = "gray";
    public static final String RED = "red";
    public static final String LIME = "lime";
    public static final String YELLOW = "yellow";
    public static final String BLUE = "blue";
    public static final String FUCHSIA = "fuchsia";
    public static final String AQUA = "aqua";
    public static final String WHITE = "white";

    /**
     * Lines style constants.
     */
    public static final String UNDERLINE = "underline";
    /**
     * UNDERLINE is a text-decoration value, GROOVE through SOLID are border styles, and NONE
     * serves for either.
     */
    public static final String GROOVE = "groove";
    public static final String RIDGE = "ridge";
    public static final String INSET = "inset";
    public static final String OUTSET = "outset";
    public static final String SOLID = "solid";
    public static final String NONE = "none";

    /**
     * Font style constants.
     */
    public static final String NORMAL = "normal";
    public static final String BOLD = "bold";
    public static final String ITALIC = "italic";

    /**
     * Alignment style constants.
     */
    public static final String LEFT = "left";
    public static final String CENTER = "center";
    public static final String RIGHT = "right";

    /**
     * System color style constants.
     */
    public static final String INFOBACKGROUND = "infobackground";
    /**
     * System color keywords name colors taken from the desktop theme rather than fixed values.
     */
    public static final String INFOTEXT = "infotext";
    public static final String MENU = "menu";
    public static final String MENUTEXT = "menutext";
    public static final String BUTTONFACE = "buttonface";
    public static final String BUTTONTEXT = "buttontext";
}
