/*
 * Stores a sparse three-dimensional grid of chart values, with optional per-cell colors and
 * labels, in hash maps keyed by a text form of the (x, y, z) index. Only setValue widens the
 * extents that getLengthX/Y/Z report, and the two sum methods scan exactly that box, so cells
 * touched only by setColor or setLabel are never counted. An unset cell reads as 0, as a color
 * chosen by y, or as its value in text form.
 */
package net.zenvira.chart.data;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class Data implements IData {

    /**
     * Values, colors and labels use one key format, so a cell's entries line up across the three
     * maps; values are held as boxed Doubles.
     */
    private final Map _values = new HashMap();
    private final Map _colors = new HashMap();
    private final Map _labels = new HashMap();
    private String _axisTitleX = "";
    private String _axisTitleY = "";
    private String _axisTitleZ = "";
    private String _dataTitle = "";
    /**
     * Each length is one more than the largest index passed to setValue on that axis and never
     * shrinks; setValue(3, 0, 1) on an empty grid gives lengths 4, 1 and 2.
     */
    private int _lengthX = 0;
    private int _lengthY = 0;
    private int _lengthZ = 0;
    private final Map _titlesX = new HashMap();
    private final Map _titlesY = new HashMap();
    private final Map _titlesZ = new HashMap();
    
    /**
     * Fallback palette indexed by y modulo its four entries, so y = 5 gets YELLOW.
     */
    private static final Color[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    /**
     * Builds keys like "[1][2][0]"; the brackets keep index sets such as (1, 12, 0) and (11, 2, 0)
     * apart.
     */
    private String key(final int x, final int y, final int z) {
        StringBuffer key = new StringBuffer("[");
        key.append(x).append("][").append(y).append("][").append(z).append("]");
        return key.toString();
    }

    public double getValue(final int x, final int y, final int z) {
        Double value = (Double)(_values.get(key(x, y, z)));
        return value == null ? 0 : value.doubleValue();
    }

    public void setValue(final int x, final int y, final int z, final double value) {
        if (x >= _lengthX) _lengthX = x+1;
        if (y >= _lengthY) _lengthY = y+1;
        if (z >= _lengthZ) _lengthZ = z+1;
        _values.put(key(x, y, z), new Double(value));
    }

    public Color getColor(final int x, final int y, final int z) {
        Color c = (Color)(_colors.get(key(x, y, z)));
        return c == null ? colors[y % colors.length] : c;
    }

    public void setColor(final int x, final int y, final int z, final Color color) {
        _colors.put(key(x, y, z), color);
    }
    
    public String getYAxisLabel(final double y) {
        return String.valueOf(y);
    }

    public String getLabel(final int x, final int y, final int z) {
        String label = (String)(_labels.get(key(x, y, z)));
        // An unlabeled cell shows its value as text, so an unset cell reads "0.0".
        return label == null ? String.valueOf(getValue(x, y, z)) : label;
    }

    public void setLabel(final int x, final int y, final int z, final String label) {
        _labels.put(key(x, y, z), label);
    }

    public String getAxisTitleX() {
        return _axisTitleX;
    }

    public void setAxisTitleX(String s) {
        _axisTitleX = s;
    }

    public String getAxisTitleY() {
        return _axisTitleY;
    }

    public void setAxisTitleY(String s) {
        _axisTitleY = s;
    }

    public String getAxisTitleZ() {
        return _axisTitleZ;
    }

    public void setAxisTitleZ(String s) {
        _axisTitleZ = s;
    }

    public String getDataTitle() {
        return _dataTitle;
    }

    public void setDataTitle(String s) {
        _dataTitle = s;
    }

    /**
     * Entry titles are keyed by the index as a decimal string and come back null when unset.
     */
    public String getTitleX(final int x) {
        return (String)_titlesX.get(String.valueOf(x));
    }

    public void setTitleX(final int x, final String s) {
        _titlesX.put(String.valueOf(x), s);
    }

    public String getTitleY(final int y) {
        return (String)_titlesY.get(String.valueOf(y));
    }

    public void setTitleY(final int y, final String s) {
        _titlesY.put(String.valueOf(y), s);
    }

    public String getTitleZ(final int z) {
        return (String)_titlesZ.get(String.valueOf(z));
    }

    public void setTitleZ(final int z, final String s) {
        _titlesZ.put(String.valueOf(z), s);
    }

    public int getLengthX() {
        return _lengthX;
    }
    
    public int getLengthY() {
        return _lengthY;
    }

    public int getLengthZ() {
        return _lengthZ;
    }
    
    /**
     * Largest per-(x, y) sum of the positive z values, the top of a stacked bar; z values 2, -1
     * and 3 give 5. With an empty grid, or when every sum is 0, the result stays Double.MIN_VALUE,
     * the smallest positive double.
     */
    public double getMaximumPositivesSumZ() {

        double max = Double.MIN_VALUE;
        for (int x = 0; x < _lengthX; x++) {
            for (int y = 0; y < _lengthY; y++) {

                double val = getPositivesSumZ(x, y);
                if (val > max) max = val;

            }
        }
        return max;
    }

    /**
     * Mirror of the maximum for the negative parts; an empty grid returns Double.MAX_VALUE.
     */
    public double getMinimumNegativesSumZ() {

        double min = Double.MAX_VALUE;
        for (int x = 0; x < _lengthX; x++) {
            for (int y = 0; y < _lengthY; y++) {

                double val = getNegativesSumZ(x, y);
                if (val < min) min = val;

            }
        }
        return min;
    }

    private double getPositivesSumZ(final int x, final int y) {
        
        double sum = 0;
        for (int z = 0; z < _lengthZ; z++) {

            double val = getValue(x, y, z);
            if (val > 0) {
                sum += val;
            }

        }
        return sum;
    }

    private double getNegativesSumZ(final int x, final int y) {
        
        double sum = 0;
        for (int z = 0; z < _lengthZ; z++) {

            double val = getValue(x, y, z);
            if (val < 0) {
                sum += val;
            }

        }
        return sum;
    }
}
