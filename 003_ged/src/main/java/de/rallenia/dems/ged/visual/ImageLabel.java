package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * A label that paints an optional background (plain or gradient), a scaled image, its icon and text, and an optional border.
 */
public class ImageLabel extends Label {

    private Image _image;
    private Color _backgroundColor;
    private Color _gradientColor;
    private Color _borderColor;
    private Color _textColor;

    /**
     * Actual painting.
     * @param graphics The graphics to paint with.
     */
    @Override
    protected void paintFigure(Graphics graphics) {
        // Painting order: background, scaled image, icon and text, then border last so it lies on
        // top.
        Rectangle bounds = getBounds();

        Rectangle tmp = new Rectangle(bounds);
        if (_backgroundColor != null) {
            tmp.setBounds(bounds);
            graphics.setBackgroundColor(_backgroundColor);
            if (_gradientColor != null) {
                graphics.setForegroundColor(_gradientColor);
                // A horizontal gradient (vertical is false) between the gradient color and the
                // background color.
                graphics.fillGradient(tmp, false);
            }
            else {
                graphics.fillRectangle(tmp);
            }
        }

        if (_image != null) {
            // Example: a 100 x 50 label draws the whole image scaled into 99 x 49.
            tmp.setBounds(bounds);
            tmp.width--;
            tmp.height--;
            org.eclipse.swt.graphics.Rectangle src = _image.getBounds();
            graphics.drawImage(_image, src.x, src.y, src.width, src.height, tmp.x, tmp.y, tmp.width, tmp.height);
        }

        // Icon and text locations are relative to the figure's origin, so they are painted in
        // translated coordinates.
        graphics.translate(bounds.x, bounds.y);

        Image icon = getIcon();
        if (icon != null) {
            graphics.drawImage(icon, getIconLocation());
        }
        // A null text color skips the text entirely, even when the label has text.
        if (_textColor != null) {
            graphics.setForegroundColor(_textColor);
            graphics.drawText(getSubStringText(), getTextLocation());
        }

        // Must be undone before the border, which uses absolute bounds.
        graphics.translate(-bounds.x, -bounds.y);

        if (_borderColor != null) {
            tmp.setBounds(getBounds());
            // drawRectangle covers width + 1 pixels, so shrinking by one keeps the border inside
            // the bounds.
            tmp.width--;
            tmp.height--;
            graphics.setLineWidth(1);
            graphics.setForegroundColor(_borderColor);
            graphics.drawRectangle(tmp);
        }
    }

    /**
     * Sets the image drawn scaled over the label.
     * @param image The representation of the image.
     */
    public void setImage(Image image) {
        _image = image;
    }

    /**
     * Returns the image.
     * @return The image.
     */
    public Image getImage() {
        return _image;
    }

    /**
     * Sets a background color.
     * @param bg The background color.
     */
    public void setBackgroundColor(Color bg) {
        // Only stored for paintFigure.
        _backgroundColor = bg;
    }

    /**
     * Returns the current color.
     * @return The color.
     */
    public Color getBackgroundColor() {
        return _backgroundColor;
    }

    /**
     * Sets a gradient-color: the background is filled with a gradient towards this color.
     * @param gradient The gradient color, or null for a plain background.
     */
    public void setGradientColor(Color gradient) {
        _gradientColor = gradient;
    }

    /**
     * Return the actual gradient-color , which will be use.
     * 
     * @return The actual gradient-color.
     */
    public Color getGradientColor() {
        return _gradientColor;
    }

    /**
     * Set the frame on the label. Can be colored.
     * @param border color: If the border will be colored, the value in this field will contain the color, otherwise is null
     */
    public void setBorderColor(Color border) {
        _borderColor = border;
    }

    /**
     * Return the border, if one exists.
     * @return The color which the border will be painted in.
     */
    public Color getBorderColor() {
        return _borderColor;
    }

    /**
     * Set the color to paint the text in the label.
     * @param color The color which the text will paint in, or null to not paint the text.
     */
    public void setTextColor(Color color) {
        _textColor = color;
    }

    /**
     * Give the painted-color of the text
     * @return The color which the text will paint in.
     */
    public Color getTextColor() {
        return _textColor;
    }
}
