/*
 * Holds one rule's worth of CSS properties as typed fields and lets a stylesheet parser fill them
 * by name. setAttribute turns a hyphenated CSS name into a bean property name and passes it, with
 * the raw string, to ReflectUtils.setPropertyValue; the String setters below match those property
 * names. Each setter converts its text with parseColor or parseInt. Unset values are marked by
 * null or -1, so combine can lay one style over another and the Insets getters can merge a
 * shorthand with per-side values. Named colours come from a static table filled once when the
 * class loads.
 */
package de.rallenia.dems.browser.html;

import de.rallenia.dems.commons.reflect.ReflectUtils;

import java.awt.Color;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class CSSStyle implements Cloneable, ICSSStyleConstants {

  /**
   * Shared by all instances and read by parseColor, this maps a colour keyword to its Color. Keys
   * are exact and case-sensitive, and only the static block adds entries.
   */
  private static final Map _colors = new HashMap();

  public CSSStyle() {

  }

  /**
   * Returns a shallow copy of the given style with each property that is set here copied over it,
   * so this style wins. Strings and colours count as set when non-null, ints only when above zero,
   * so an explicit 0 margin here leaves the other style's margin in place. Example: this has
   * fontSize 14 and no color, style has fontSize 10 and red; the result has fontSize 14 and red.
   * Neither input is changed.
   */
  public CSSStyle combine(CSSStyle style) {
    try {
      CSSStyle result = (CSSStyle) style.clone();
      if (_color != null) {
        result._color = _color;
      }
      if (_listStyleType != null) {
        result._listStyleType = _listStyleType;
      }
      if (_backgroundColor != null) {
        result._backgroundColor = _backgroundColor;
      }
      if (_borderColor != null) {
        result._borderColor = _borderColor;
      }
      if (_borderTopColor != null) {
        result._borderTopColor = _borderTopColor;
      }
      if (_borderBottomColor != null) {
        result._borderBottomColor = _borderBottomColor;
      }
      if (_borderLeftColor != null) {
        result._borderLeftColor = _borderLeftColor;
      }
      if (_borderRightColor != null) {
        result._borderRightColor = _borderRightColor;
      }
      if (_borderStyle != null) {
        result._borderStyle = _borderStyle;
      }
      if (_borderWidth > 0) {
        result._borderWidth = _borderWidth;
      }
      if (_borderTopWidth > 0) {
        result._borderTopWidth = _borderTopWidth;
      }
      if (_borderBottomWidth > 0) {
        result._borderBottomWidth = _borderBottomWidth;
      }
      if (_borderLeftWidth > 0) {
        result._borderLeftWidth = _borderLeftWidth;
      }
      if (_borderRightWidth > 0) {
        result._borderRightWidth = _borderRightWidth;
      }
      if (_margin > 0) {
        result._margin = _margin;
      }
      if (_marginTop > 0) {
        result._marginTop = _marginTop;
      }
      if (_marginBottom > 0) {
        result._marginBottom = _marginBottom;
      }
      if (_marginLeft > 0) {
        result._marginLeft = _marginLeft;
      }
      if (_marginRight > 0) {
        result._marginRight = _marginRight;
      }
      if (_padding > 0) {
        result._padding = _padding;
      }
      if (_paddingBottom > 0) {
        result._paddingBottom = _paddingBottom;
      }
      if (_paddingLeft > 0) {
        result._paddingLeft = _paddingLeft;
      }
      if (_paddingRight > 0) {
        result._paddingRight = _paddingRight;
      }
      if (_paddingTop > 0) {
        result._paddingTop = _paddingTop;
      }
      if (_fontFamily != null) {
        result._fontFamily = _fontFamily;
      }
      if (_fontSize > 0) {
        result._fontSize = _fontSize;
      }
      if (_fontStyle != null) {
        result._fontStyle = _fontStyle;
      }
      if (_fontWeight != null) {
        result._fontWeight = _fontWeight;
      }
      if (_textDecoration != null) {
        result._textDecoration = _textDecoration;
      }
      if (_textAlign != null) {
        result._textAlign = _textAlign;
      }
      if (_verticalAlign != null) {
        result._verticalAlign = _verticalAlign;
      }
      return result;
    }
    catch (CloneNotSupportedException ex) {
      // Not expected, because CSSStyle implements Cloneable; wrapping it unchecked spares callers
      // a throws clause.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Applies one declaration, so ("font-size", "12px") goes to property fontSize. Any exception
   * from the reflective call is printed and swallowed, so the caller can go on with the next
   * declaration.
   */
  public void setAttribute(String name, String value) {
    String propertyName = getPropertyName(name);
    try {
      ReflectUtils.setPropertyValue(this, propertyName, value);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // turns a CSS name like "font-size" into a bean property name like "fontSize"
  protected String getPropertyName(String name) {
    int index;
    // Each pass removes the first dash and upper-cases the character after it, so
    // "border-top-color" becomes "borderTopColor" after two passes. A trailing dash is simply
    // dropped, as in "a-" to "a".
    while ((index = name.indexOf('-')) >= 0) {
      String left = name.substring(0, index);
      String upperCaseChar = "";
      String right = "";
      if (index + 1 < name.length()) {
        upperCaseChar = String.valueOf(Character.toUpperCase(name.charAt(index + 1)));
      }
      if (index + 2 < name.length()) {
        right = name.substring(index + 2);
      }
      name = left + upperCaseChar + right;
    }
    return name;
  }

  public Color getBackgroundColor() {
    return _backgroundColor;
  }

  public Color getBorderColor() {
    return _borderColor;
  }

  /**
   * Each per-side colour falls back to the shorthand border colour when it is unset; both may be
   * null.
   */
  public Color getBorderLeftColor() {
    return (_borderLeftColor == null ? _borderColor : _borderLeftColor);
  }

  public Color getBorderRightColor() {
    return (_borderRightColor == null ? _borderColor : _borderRightColor);
  }

  public Color getBorderTopColor() {
    return (_borderTopColor == null ? _borderColor : _borderTopColor);
  }

  public Color getBorderBottomColor() {
    return (_borderBottomColor == null ? _borderColor : _borderBottomColor);
  }

  public String getBorderStyle() {
    return _borderStyle;
  }

  /**
   * Starts all four sides at the shorthand width and lets any per-side value of 0 or more replace
   * it. Example: borderWidth 2 and borderTopWidth 5 give top 5 and 2 on the other sides. With
   * nothing set, every side is -1, and that value reaches callers.
   */
  public Insets getBorderWidth() {
    Insets result = new Insets(_borderWidth, _borderWidth, _borderWidth, _borderWidth);
    if (_borderTopWidth >= 0) {
      result.top = _borderTopWidth;
    }
    if (_borderBottomWidth >= 0) {
      result.bottom = _borderBottomWidth;
    }
    if (_borderLeftWidth >= 0) {
      result.left = _borderLeftWidth;
    }
    if (_borderRightWidth >= 0) {
      result.right = _borderRightWidth;
    }
    return result;
  }

  public Color getColor() {
    return _color;
  }

  public String getFontFamily() {
    return _fontFamily;
  }

  public int getFontSize() {
    return _fontSize;
  }

  public String getFontWeight() {
    return _fontWeight;
  }

  public String getFontStyle() {
    return _fontStyle;
  }

  public String getListStyleType() {
    return _listStyleType;
  }

  /**
   * Uses the same shorthand-then-side merge as getBorderWidth. For example, margin 4 with
   * marginLeft 0 gives left 0 and 4 on the other three sides.
   */
  public Insets getMargin() {
    Insets result = new Insets(_margin, _margin, _margin, _margin);
    if (_marginTop >= 0) {
      result.top = _marginTop;
    }
    if (_marginBottom >= 0) {
      result.bottom = _marginBottom;
    }
    if (_marginLeft >= 0) {
      result.left = _marginLeft;
    }
    if (_marginRight >= 0) {
      result.right = _marginRight;
    }
    return result;
  }

  /**
   * Uses the same merge for padding; -1 on a side means neither the shorthand nor that side was
   * set.
   */
  public Insets getPadding() {
    Insets result = new Insets(_padding, _padding, _padding, _padding);
    if (_paddingTop >= 0) {
      result.top = _paddingTop;
    }
    if (_paddingBottom >= 0) {
      result.bottom = _paddingBottom;
    }
    if (_paddingLeft >= 0) {
      result.left = _paddingLeft;
    }
    if (_paddingRight >= 0) {
      result.right = _paddingRight;
    }
    return result;
  }

  public String getTextAlign() {
    return _textAlign;
  }

  public String getTextDecoration() {
    return _textDecoration;
  }

  public String getVerticalAlign() {
    return _verticalAlign;
  }

  /**
   * Colour setters accept a keyword from the static table or a #rrggbb string; anything else
   * throws from parseColor.
   */
  public void setBackgroundColor(String backgroundColor) {
    this._backgroundColor = parseColor(backgroundColor);
  }

  public void setBorderColor(String borderColor) {
    this._borderColor = parseColor(borderColor);
  }

  public void setBorderTopColor(String color) {
    this._borderTopColor = parseColor(color);
  }

  public void setBorderBottomColor(String color) {
    this._borderBottomColor = parseColor(color);
  }

  public void setBorderLeftColor(String color) {
    this._borderLeftColor = parseColor(color);
  }

  public void setBorderRightColor(String color) {
    this._borderRightColor = parseColor(color);
  }

  public void setBorderStyle(String borderStyle) {
    this._borderStyle = borderStyle;
  }

  /**
   * Width and length setters keep only the leading digits, so "3px" stores 3 and "auto" stores 0.
   */
  public void setBorderWidth(String borderWidth) {
    _borderWidth = parseInt(borderWidth);
  }

  public void setBorderTopWidth(String width) {
    _borderTopWidth = parseInt(width);
  }

  public void setBorderBottomWidth(String width) {
    _borderBottomWidth = parseInt(width);
  }

  public void setBorderLeftWidth(String width) {
    _borderLeftWidth = parseInt(width);
  }

  public void setBorderRightWidth(String width) {
    _borderRightWidth = parseInt(width);
  }

  public void setColor(String color) {
    this._color = parseColor(color);
  }

  /**
   * Font and text values are stored as the raw string with no checking.
   */
  public void setFontFamily(String fontFamily) {
    this._fontFamily = fontFamily;
  }

  public void setFontSize(String fontSize) {
    _fontSize = parseInt(fontSize);
  }

  public void setFontWeight(String fontWeight) {
    this._fontWeight = fontWeight;
  }

  public void setFontStyle(String fontStyle) {
    this._fontStyle = fontStyle;
  }

  public void setListStyleType(String listStyleType) {
    this._listStyleType = listStyleType;
  }

  public void setMargin(String margin) {
    _margin = parseInt(margin);
  }

  public void setMarginTop(String width) {
    _marginTop = parseInt(width);
  }

  public void setMarginBottom(String width) {
    _marginBottom = parseInt(width);
  }

  public void setMarginLeft(String width) {
    _marginLeft = parseInt(width);
  }

  public void setMarginRight(String width) {
    _marginRight = parseInt(width);
  }

  public void setPadding(String padding) {
    _padding = parseInt(padding);
  }

  public void setPaddingTop(String width) {
    _paddingTop = parseInt(width);
  }

  public void setPaddingBottom(String width) {
    _paddingBottom = parseInt(width);
  }

  public void setPaddingLeft(String width) {
    _paddingLeft = parseInt(width);
  }

  public void setPaddingRight(String width) {
    _paddingRight = parseInt(width);
  }

  public void setTextAlign(String textAlign) {
    this._textAlign = textAlign;
  }

  public void setTextDecoration(String textDecoration) {
    this._textDecoration = textDecoration;
  }

  public void setVerticalAlign(String verticalAlign) {
    this._verticalAlign = verticalAlign;
  }

  /**
   * Looks the text up in the keyword table first; otherwise it must start with '#' and carry hex
   * digits at positions 1 to 6, so "#1A2B3C" gives (26, 43, 60). Characters after position 6 are
   * ignored. A shorter string throws StringIndexOutOfBoundsException, non-hex digits throw
   * NumberFormatException, and any other form, including a keyword in different case such as
   * "Red", throws IllegalArgumentException. Hex results are built fresh on each call and are not
   * added to the table.
   */
  protected static Color parseColor(String color) {
    Color result = (Color) _colors.get(color);
    if (result != null) {
      return result;
    }
    if (color.startsWith("#")) {
      String r = "" + color.charAt(1) + color.charAt(2);
      String g = "" + color.charAt(3) + color.charAt(4);
      String b = "" + color.charAt(5) + color.charAt(6);

      int ri = Integer.parseInt(r, 16);
      int gi = Integer.parseInt(g, 16);
      int bi = Integer.parseInt(b, 16);
      return new Color(ri, gi, bi);
    } else {
      throw new IllegalArgumentException("don't understand color " + color);
    }
  }

  // reads the leading decimal digits, ignoring any unit suffix such as "px"
  protected static int parseInt(String str) {
    int result = 0;
    // Stops at the first non-digit, so "12px" gives 12, while "-3", "" and a string with a leading
    // space all give 0. A very long run of digits wraps around the int range.
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      if (ch < '0' || ch > '9') {
        break;
      }
      result = result * 10 + ch - '0';
    }
    return result;
  }

  /**
   * Writes a readable dump of the main properties to standard output under the given selector
   * name; border settings are not included.
   */
  public void print(String name) {
    System.out.println(name + " {");
    System.out.println("  background-color : " + getBackgroundColor());
    System.out.println("  color : " + getColor());
    System.out.println("  font-family : " + getFontFamily());
    System.out.println("  font-size : " + getFontSize());
    System.out.println("  font-style : " + getFontStyle());
    System.out.println("  font-weight : " + getFontWeight());
    System.out.println("  list-style-type : " + getListStyleType());
    System.out.println("  text-align : " + getTextAlign());
    System.out.println("  vertical-align : " + getVerticalAlign());
    System.out.println("  text-decoration : " + getTextDecoration());
    System.out.println("  margin : " + getMargin());
    System.out.println("  padding : " + getPadding());
    System.out.println("}");
  }

  /**
   * Every field starts unset, null for strings and colours and -1 for numbers, which combine and
   * the Insets getters test for.
   */
  private String _fontFamily = null;
  private String _fontStyle = null;
  private String _fontWeight = null;
  private int _fontSize = -1;
  private String _textDecoration = null;
  private Color _color = null;

  /**
   * Holds a shorthand margin plus per-side overrides; the getters apply a side whenever its value
   * is 0 or more.
   */
  private int _margin = -1;
  private int _marginTop = -1;
  private int _marginBottom = -1;
  private int _marginLeft = -1;
  private int _marginRight = -1;

  private int _padding = -1;
  private int _paddingTop = -1;
  private int _paddingBottom = -1;
  private int _paddingLeft = -1;
  private int _paddingRight = -1;

  private int _borderWidth = -1;
  private int _borderTopWidth = -1;
  private int _borderBottomWidth = -1;
  private int _borderLeftWidth = -1;
  private int _borderRightWidth = -1;
  private String _borderStyle = null;

  private Color _borderColor = null;
  private Color _borderTopColor = null;
  private Color _borderBottomColor = null;
  private Color _borderLeftColor = null;
  private Color _borderRightColor = null;

  private Color _backgroundColor = null;
  private String _listStyleType = null;

  private String _verticalAlign = null;
  private String _textAlign = null;

  static {
    // Fills the keyword table at class load, each call parsing the hex form because no keyword is
    // in the table yet. This block must stay after the _colors initialiser, which runs first in
    // textual order.
    _colors.put("black", parseColor("#000000"));
    _colors.put("maroon", parseColor("#800000"));
    _colors.put("green", parseColor("#008000"));
    _colors.put("olive", parseColor("#808000"));
    _colors.put("navy", parseColor("#000080"));
    _colors.put("purple", parseColor("#800080"));
    _colors.put("teal", parseColor("#008080"));
    _colors.put("silver", parseColor("#C0C0C0"));
    _colors.put("gray", parseColor("#808080"));
    _colors.put("red", parseColor("#FF0000"));
    _colors.put("lime", parseColor("#00FF00"));
    _colors.put("yellow", parseColor("#FFFF00"));
    _colors.put("blue", parseColor("#0000FF"));
    _colors.put("fuchsia", parseColor("#FF00FF"));
    _colors.put("aqua", parseColor("#00FFFF"));
    _colors.put("white", parseColor("#FFFFFF"));
  }

}
