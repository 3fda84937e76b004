/*
 * Holds the flyout palette's dock location, state and width in memory only, so the palette's
 * settings last as long as this object does.
 */
package de.rallenia.dems.ged;

import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;

/**
 * The preferences of the flyoutpalette.
 * 
 */
public class FlyoutPreferences implements FlyoutPaletteComposite.FlyoutPreferences
{
	/**
	 * Each setting starts at -1 until the palette stores a value through its setter.
	 */
	private int _dockLocation = -1;
	private int _paletteState = -1;
	private int _paletteWidth = -1;

	public int getDockLocation()
	{
		return _dockLocation;
	}

	public int getPaletteState()
	{
		return _paletteState;
	}

	public int getPaletteWidth()
	{
		return _paletteWidth;
	}

	public void setDockLocation(int value)
	{
		_dockLocation = value;
	}

	public void setPaletteState(int value)
	{
		_paletteState = value;
	}

	public void setPaletteWidth(int value)
	{
		_paletteWidth = value;
	}
}
