/*
 * Mirrors a label model onto an ImageLabel: the constructor calls refresh once, and every later
 * refresh re-reads the model and overwrites the painting fields kept by ImageLabel, then
 * revalidates so layout sees new text or alignment. Because this visual is itself the Label,
 * getLabel returns this.
 */
package de.rallenia.dems.ged.visual;

import de.rallenia.dems.ged.SWTHelper;
import de.rallenia.dems.ged.model.ILabel;

import java.awt.Color;
import java.io.IOException;
import java.net.URL;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;

/**
 * 
 * Represents a label model and applies its settings by calling refresh().
 * 
 */
public class LabelVisual extends ImageLabel implements ITextVisual {

    private final ILabel _label;

    /**
     * Create the visual for a label model.
     * 
     * @param label The label model.
     */
    public LabelVisual(ILabel label) {
        _label = label;
        refresh();
    }

    /**
     * Applies tool tip, colors, text, alignment and image of the label model. The text is painted white on dark backgrounds,
     * black otherwise.
     */
    public void refresh() {
        String toolTip = _label.getToolTipText();
        if (toolTip != null) {
            setToolTip(new Label(toolTip));
        }
        else {
            setToolTip(null);
        }

        Color bg = _label.getColor();
        Color textColor = Color.BLACK;
        if (bg == null) {
            setBackgroundColor(null);
        }
        else {
            setBackgroundColor(SWTHelper.getColor(bg));
            // The three channels are summed and compared with 128, so only very dark colors switch
            // to white text: (40, 40, 40) sums to 120 and gets white, while (60, 60, 60) sums to
            // 180 and keeps black.
            if ((bg.getRed() + bg.getGreen() + bg.getBlue()) < 128) {
                textColor = Color.WHITE;
            }
        }

        Color gradient = _label.getGradientColor();
        if (gradient == null) {
            setGradientColor(null);
        }
        else {
            setGradientColor(SWTHelper.getColor(gradient));
        }

        Color border = _label.getBorderColor();
        if (border == null) {
            setBorderColor(null);
        }
        else {
            setBorderColor(SWTHelper.getColor(border));
        }

        String text = _label.getText();
        // A null text keeps any earlier text but clears the text color, and ImageLabel skips
        // drawing text whenever its text color is null.
        if (text != null) {
            setText(text);
            setTextColor(SWTHelper.getColor(textColor));
        }
        else {
            setTextColor(null);
        }

        // getTextAlign must not return null, since equals is called on it; any value other than
        // LEFT or RIGHT centers the text.
        if (_label.getTextAlign().equals("LEFT")) {
            setLabelAlignment(PositionConstants.LEFT);
        }
        else if (_label.getTextAlign().equals("RIGHT")) {
            setLabelAlignment(PositionConstants.RIGHT);
        }
        else {
            setLabelAlignment(PositionConstants.CENTER);
        }

        URL src = _label.getImage();
        if (src == null) {
            setImage(null);
        }
        else {
            // If the image cannot be loaded, the label shows no image and the refresh still
            // completes.
            try {
                setImage(SWTHelper.getImage(src));
            } catch (IOException e) {
                setImage(null);
                e.printStackTrace();
            }
        }

        revalidate();
    }

    /**
     * @see ITextVisual#getLabel()
     */
    public Label getLabel() {
        return this;
    }
}
