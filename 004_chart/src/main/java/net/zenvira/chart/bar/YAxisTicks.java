/*
 * Turns the largest data value of an axis into a few rounded tick values and their pixel y
 * positions, and remembers which label belongs to each position. The constructor splits the value
 * into a digit string and a decimal exponent and picks tick steps from the leading digits. It
 * scales those steps back to real values, then to pixel offsets proportional to the maximum, and
 * subtracts them from the anchor y. Labels are stored in realToScaleMapper during that last step,
 * so getScaleNumberForRealValue only answers for y values returned by getMajorTicks or
 * getMinorTicks.
 */
package net.zenvira.chart.bar;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * A class that provides smart ticks depending on an anchor position and the max value on that axis.
 * And it gives you a translation table of axis number to real pixel values
 */

public class YAxisTicks {
  private static final Logger LOGGER = Logger.getLogger(YAxisTicks.class.getName());
  private double[] majorTicks;
  private double[] minorTicks;
  // max tick we can display
  private double maxAxisTick;
  // axis position
  private double axisAnchorYValue;
  /**
   * Pixel distance above the anchor at which a value equal to maxAbsoluteValue would be drawn.
   */
  private double maxAxisYValue;
  // highest data value
  private double maxAbsoluteValue;
  private BigDecimal maxValueBD;
  private BigInteger maxValueBI;
  private int maxValueScale;
  private String mantissa;
  private int maxValExponent;
  /**
   * Maps each tick's pixel y, boxed as Double, to its label; filled for major ticks first, then
   * minor ones.
   */
  private Hashtable realToScaleMapper = new Hashtable<>(2);

  public YAxisTicks(double axisAnchorYValue, double maxAxisYValue, double maxAbsoluteValue) {
    this.axisAnchorYValue = axisAnchorYValue;
    this.maxAxisYValue = maxAxisYValue;
    this.maxAbsoluteValue = maxAbsoluteValue;
    // Example: 4500.0 gives unscaled value 45000 and scale 1, so mantissa is "45000" and
    // maxValExponent is 1 - 4 = -3; 0.45 gives "45", scale 2, exponent 1.
    maxValueBD = new BigDecimal(Double.toString(maxAbsoluteValue));
    maxValueBI = maxValueBD.unscaledValue();
    maxValueScale = maxValueBD.scale();
    mantissa = maxValueBI.toString();
    int mantissaLength = mantissa.length();
    maxValExponent = maxValueScale - (mantissaLength - 1);
    String[][] tickStringArrayTransfer = tickStringArrayWithMaxValAboveMaxTick(mantissa);
    String[] majorTickStringArray = tickStringArrayTransfer[0];
    String[] minorTickStringArray = tickStringArrayTransfer[1];

    // These calls also overwrite each string in the arrays with its real value, so "4" becomes
    // "4000.0", which transformToYAxis then stores as the label; this order is required.
    double[] doubleMajorTicks = tickStringArrayToTickDoubleArray(majorTickStringArray);
    double[] doubleMinorTicks = tickStringArrayToTickDoubleArray(minorTickStringArray);
    majorTicks = transformToYAxis(doubleMajorTicks, majorTickStringArray);
    minorTicks = transformToYAxis(doubleMinorTicks, minorTickStringArray);
    // Index 0 holds the largest major tick, so this is its pixel y, the top of the scale.
    maxAxisTick = majorTicks[0];
  }

  public final String getScaleNumberForRealValue(double axisValue) {
    // The lookup needs the exact double produced in transformToYAxis; any other value returns
    // null.
    Double key = new Double(axisValue);
    return (String) realToScaleMapper.get(key);
  }

  private double[] transformToYAxis(double[] ticks, String[] upperStringTicks) {
    double[] yAxisTicks = new double[ticks.length];
    int loopSize = yAxisTicks.length;
    for (int i = 0; i < loopSize; i++) {
      // Screen y grows downward, so a larger tick offset means a smaller y.
      yAxisTicks[i] = axisAnchorYValue - ticks[i];
      Double key = new Double(yAxisTicks[i]);
      realToScaleMapper.put(key, upperStringTicks[i]);
    }
    return yAxisTicks;
  }

  private double[] tickStringArrayToTickDoubleArray(String[] numberArray) {
    double[] ticks = new double[numberArray.length];
    double convertedScalaNumber = 0d;
    int loopSize = numberArray.length;
    for (int i = 0; i < loopSize; i++) {
      // The negated exponent restores the magnitude of the maximum: with exponent -3, "4" parses
      // as "4E3", which is 4000.0.
      if (maxValExponent >= 0) {
        convertedScalaNumber = Double.parseDouble(numberArray[i] + "E-" + maxValExponent);
      } else {
        int exExponent = maxValExponent * -1;
        convertedScalaNumber = Double.parseDouble(numberArray[i] + "E" + (exExponent));
      }
      // adjust the scala number with the recalculated value
      numberArray[i] = Double.toString(convertedScalaNumber);
      // With maximum 4500 and available height 300, the 4000 tick lands 266.67 pixels above the
      // anchor.
      double percent = ((convertedScalaNumber * 100d) / maxAbsoluteValue);
      ticks[i] = (maxAxisYValue * percent) / 100d;
    }
    return ticks;
  }

  @SuppressWarnings("unused")
  private String[][] tickStringArrayWithMaxValBelowMaxTick(String intMantissa) {
    int digit_1 = Integer.parseInt(intMantissa.substring(0, 1));
    int digit_2 = 0;
    if (intMantissa.length() > 1) {
      digit_2 = Integer.parseInt(intMantissa.substring(1, 2));
    }
    String[] major;
    String[] minor;

    if (digit_1 >= 8) {
      major = new String[]{"10", "5"};
      minor = new String[]{"7.5", "2.5"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 6) {
      major = new String[]{"8", "4"};
      minor = new String[]{"6", "2"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 4) {
      major = new String[]{"6", "3"};
      minor = new String[]{"4.5", "1.5"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 2) {
      major = new String[]{"4", "2"};
      minor = new String[]{"3", "1"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 1) {
      major = new String[]{"2", "1"};
      minor = new String[]{"1.5", "0.5"};
      return new String[][]{major, minor};
    }
    return null;
  }

  private String[][] tickStringArrayWithMaxValAboveMaxTick(String intMantissa) {
    // The first digit sets the top major tick at or below the maximum; a leading 4 gives majors 4
    // and 2 with minors 3 and 1. Minor arrays can be shorter than major ones, as for a leading 3
    // or 1.
    int digit_1 = Integer.parseInt(intMantissa.substring(0, 1));
    int digit_2 = 0;
    if (intMantissa.length() > 1) {
      digit_2 = Integer.parseInt(intMantissa.substring(1, 2));
    }
    String[] major;
    String[] minor;

    if (digit_1 >= 8) {
      major = new String[]{"8", "4"};
      minor = new String[]{"6", "2"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 6) {
      major = new String[]{"6", "3"};
      minor = new String[]{"4.5", "1.5"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 4) {
      major = new String[]{"4", "2"};
      minor = new String[]{"3", "1"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 3) {
      major = new String[]{"3", "1"};
      minor = new String[]{"2"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 2) {
      major = new String[]{"2", "1"};
      minor = new String[]{"1.5", "0.5"};
      return new String[][]{major, minor};
    } else if (digit_1 >= 1) {
      // the second digit decides whether 1.5 is the top tick
      if (digit_2 >= 5) {
        major = new String[]{"1.5", "0.5"};
        minor = new String[]{"1.0"};
        return new String[][]{major, minor};
      }
      // When the first two digits are 10 to 14, 1.0 is the only major tick, so a maximum of 1200
      // tops out at 1000.
      major = new String[]{"1.0"};
      minor = new String[]{"0.5"};
      return new String[][]{major, minor};
    }
    // Reached only when the first digit is 0.
    return null;
  }

  public final double[] getMajorTicks() {
    return majorTicks;
  }

  public final void setMajorTicks(double[] someMajorTicks) {
    // Setters replace the arrays without updating realToScaleMapper, so label lookups still
    // reflect the constructor's ticks.
    majorTicks = someMajorTicks;
  }

  public final double[] getMinorTicks() {
    return minorTicks;
  }

  public final void setMinorTicks(double[] someMinorTicks) {
    minorTicks = someMinorTicks;
  }

  public final double getMaxAxisTick() {
    return maxAxisTick;
  }

  public final void setMaxAxisTick(double someMaxAxisTick) {
    maxAxisTick = someMaxAxisTick;
  }
}
