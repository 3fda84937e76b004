/*
 * Shared sizes and colours for drawing editor elements; INSET is half of SIZE, so 8.
 */
package net.zenvira.editor.model;

import java.awt.Color;

/**
 * This interface is implemented by classes that define
 * common constants.
 */
public interface IConstants {

    public static final int SIZE = 16;
    public static final int INSET = SIZE / 2;
 
    public static final Color BORDER_COLOR = Color.BLACK;
    public static final Color SHADOW_COLOR = Color.DARK_GRAY;
    /**
     * Float components range from 0 to 1, giving a pale yellow.
     */
    public static final Color INPUT_FIELD_COLOR = new Color(1.0f, 1.0f, 0.9f);
    /**
     * Each darker() scales the channels by 0.7, so green 255 becomes 178 and then 124.
     */
    public static final Color REFERENCE_FLOW_COLOR = Color.GREEN.darker().darker();
    public static final Color REFERENCE_FLOW_GRADIENT = Color.YELLOW;

    public static final Color TITLE_GRADIENT = Color.GRAY.brighter();
    public static final Color TITLE_COLOR = Color.LIGHT_GRAY.brighter();
    public static final Color UNIT_PROCESS_COLOR = new Color(0.8f, 0.9f, 1.0f);
    public static final Color UNIT_PROCESS_GRADIENT = new Color(0.9f, 0.9f, 0.9f);
    
    public static final Color UTILIZATION_PROCESS_COLOR = Color.YELLOW;
    public static final Color UTILIZATION_PROCESS_GRADIENT = Color.ORANGE;

    public static final int SHADOW_WIDTH = 2;
}
