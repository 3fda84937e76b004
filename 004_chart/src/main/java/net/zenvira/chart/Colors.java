package net.zenvira.chart;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class Colors {
	
	private static final Map _colors = new HashMap();
	
	/**
	 * SWT colors are cached per AWT color, so equal RGBA values share one entry. They are created
	 * with Display.getCurrent(), which is null off the UI thread, so call this from the UI thread.
	 */
	public static org.eclipse.swt.graphics.Color getColor(java.awt.Color color) {
		if (color == null)
			return null;
		org.eclipse.swt.graphics.Color colorObject = (org.eclipse.swt.graphics.Color) _colors.get(color);
		if (colorObject == null)
			colorObject = new org.eclipse.swt.graphics.Color(Display
					.getCurrent(), color.getRed(), color.getGreen(), color
					.getBlue());
		_colors.put(color, colorObject);
		return colorObject;
	}

	public static org.eclipse.swt.graphics.Color getFontColor(java.awt.Color color) {
		int colorSum = color.getRed() + color.getGreen() + color.getBlue();
		// The channel sum ranges from 0 to 765 and the threshold is half of that, so white text is
		// picked for the darker half of colors. For example, (0, 0, 255) sums to 255.
		return colorSum > 765 / 2 ? ColorConstants.black : ColorConstants.white;
	}

}
