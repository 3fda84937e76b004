package de.rallenia.dems.commons.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * This class contains static methods for reflection-handling.
 * It intends to simplify the method handling. 
 */
public class ReflectUtils {

  /**
   * Bit flags for findPropertyNames, combined with |, e.g. READABLE | PRIMITIVE = 0x05.
   */
  public static final int READABLE = 0x01;
  public static final int WRITABLE = 0x02;
  public static final int PRIMITIVE = 0x04;
  public static final int COMPLEX = 0x08;
  private static final Map classInfos = new HashMap();
  public static final Collection PRIMITIVE_TYPES = new ArrayList();

  /**
   * Finds a set of property names for the given class that are of a certain type (primitive
   * and/or simple) and writable/readable.
   *
   * @param clazz class to be inspected
   * @param flags flags describing type of properties to be found
   *
   * @return array of property names
   */
  public static String[] findPropertyNames(Class clazz, int flags) {
    Collection items = new ArrayList();
    ClassInfo classinfo = getClassInfo(clazz);

    for (Iterator i = classinfo.properties.keySet().iterator(); i.hasNext();) {
      String key = (String) i.next();
      PropertyInfo propinfo = (PropertyInfo) classinfo.properties.get(key);

      // Every set flag is a requirement each returned property must meet. Flags 0 returns all
      // properties, and PRIMITIVE together with COMPLEX returns none. The order follows the
      // HashMap and is unspecified.
      if ((((flags & READABLE) != 0) && !propinfo.readable)
              || (((flags & WRITABLE) != 0) && !propinfo.writable)
              || (((flags & PRIMITIVE) != 0) && !isPrimitive(propinfo.type))
              || (((flags & COMPLEX) != 0) && isPrimitive(propinfo.type))) {
        continue;
      }

      items.add(key);
    }

    return (String[]) items.toArray(new String[items.size()]);
  }

  /**
   * Add a value (automatically converted) to a property of an object. This method handles arrays
   * (incl. expanding) and Collections (incl. initializing).
   *
   * @param bean object to be modified
   * @param propertyName name of property to be changed
   * @param value value to be set
   */
  public static void addPropertyValue(Object bean, String propertyName, Object value)
          throws IllegalAccessException, InstantiationException, NoSuchPropertyException,
          NoSuchMethodException, InvocationTargetException, NoSuchFieldException {
    if (bean == null) {
      throw new IllegalArgumentException("bean must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    // For String values a String-taking adder is tried first, so the bean parses the text itself.
    // Only if none exists do the typed adder and the array and collection handling below see the
    // raw String.
    if (value instanceof String) {
      try {
        Method m = getPropertyStringAdder(bean.getClass(), propertyName);

        m.invoke(bean, new Object[] { value });

        log(bean + ".add" + StringUtils.capitalize(propertyName) + "(" + value + ")");

        return; // all done!
      } catch (NoSuchMethodException e) {
        // ignore because we can try the regular adder
      }
    }

    try {
      Method m = getPropertyAdder(bean.getClass(), propertyName);

      // The adder receives value unconverted, so its runtime type must already match the adder's
      // parameter.
      m.invoke(bean, new Object[] { value });

      log(bean + ".add" + StringUtils.capitalize(propertyName) + "(" + value + ")");
    } catch (NoSuchMethodException e) { // an array or collection?
      // No adder at all: the property type decides. Arrays grow by one element, collections get
      // the value appended, and anything else is simply set.
      Class clazz = getPropertyType(bean.getClass(), propertyName);

      if (clazz.isArray()) {
        // Only arrays of a reference type fit this cast. The value is stored without conversion,
        // so Array.set throws IllegalArgumentException if it does not match the component type.
        Object[] array = (Object[]) getPropertyValue(bean, propertyName);
        Class componentType = clazz.getComponentType();

        if (array == null) {
          Object[] array2 = (Object[]) Array.newInstance(componentType, 1);

          log("insert " + ((value == null) ? null : value.getClass()) + " to " +
                  array2.getClass());

          Array.set(array2, 0, value);

          setPropertyValue(bean, propertyName, array2);
        } else {
          // Example: a property holding {a, b} is replaced by a new array {a, b, c}; the old array
          // object is not modified.
          Object[] array2 = (Object[]) Array.newInstance(componentType, array.length + 1);

          for (int i = 0; i < array.length; i++) {
            Array.set(array2, i, array[i]);
          }

          Array.set(array2, array.length, value);

          setPropertyValue(bean, propertyName, array2);
        }

        log(bean + "." + propertyName + " += " + value + "");
      } else {
        if (Collection.class.isAssignableFrom(clazz)) {
          Collection collection = (Collection) getPropertyValue(bean, propertyName);

          if (collection == null) {
            Class initclass;

            // An interface cannot be instantiated, so a Vector is created instead; it fits List
            // and Collection declarations. A concrete class needs a public no-argument
            // constructor.
            if (clazz.isInterface()) {
              clazz = (vectorClass == null) ? (vectorClass = loadClass(
                      "java.util.Vector")) : vectorClass;
            }

            initclass = clazz;

            collection = (Collection) initclass.newInstance();

            setPropertyValue(bean, propertyName, collection);

            log(bean + "." + propertyName + " = new " + initclass.getName() + "()");
          }

          collection.add(value);

          log(bean + "." + propertyName + ".add(" + value + ")");
        } else {
          // A scalar property: adding means overwriting, with the conversion done by
          // setPropertyValue.
          setPropertyValue(bean, propertyName, value);

          log(bean + "." + propertyName + " = " + value + "");
        }
      }
    }
  }

  /**
   * Set a value (automatically converted) to a property of an object.
   *
   * @param bean object to be modified
   * @param propertyName name of property to be changed
   * @param value value to be set
   */
  public static void setPropertyValue(Object bean, String propertyName, Object value)
          throws NoSuchFieldException, NoSuchPropertyException, InvocationTargetException,
          IllegalAccessException {
    // A String-taking setter bypasses typecast, so the bean does its own parsing.
    if (value instanceof String) {
      try {
        Method m = getPropertyStringSetter(bean.getClass(), propertyName);

        m.invoke(bean, new Object[] { value });

        log(bean + ".set" + StringUtils.capitalize(propertyName) + "(" + value + ")");

        return; // all done!
      } catch (NoSuchMethodException e) {
        // ignore because we can try the regular setter
      }
    }

    Class propclazz = getPropertyType(bean.getClass(), propertyName);
    // Converts to the declared property type, e.g. "42" to Integer 42 for an int property; a
    // malformed number throws NumberFormatException from here.
    Object setValue = typecast(propclazz, value);

    try {
      Method m = getPropertySetter(bean.getClass(), propertyName);

      // A null value is never passed to a primitive parameter, which invoke would reject. In that
      // case the call is skipped without notice and the property keeps its old value.
      if ((setValue != null) || !m.getParameterTypes()[0].isPrimitive()) {
        m.invoke(bean, new Object[] { setValue });
        log(bean + ".set" + StringUtils.capitalize(propertyName) + "(" + setValue + ")");
      }
    } catch (NoSuchMethodException e) { // no setter
      // Without a setter the public field is written directly.
      Field field = getPropertyField(bean.getClass(), propertyName); // field?

      if ((setValue != null) || !field.getType().isPrimitive()) {
        log(bean + "." + propertyName + " = " + setValue);
        field.set(bean, setValue);
      }
    }
  }

  /**
   * Get a value from a property of an object.
   *
   * @param bean object to be read
   * @param propertyName name of property to be read
   *
   * @return the property's value
   */
  public static Object getPropertyValue(Object bean, String propertyName)
          throws NoSuchPropertyException, NoSuchFieldException, InvocationTargetException,
          IllegalAccessException {
    try {
      // The getter wins; a public field is read only when there is no getter.
      return getPropertyGetter(bean.getClass(), propertyName).invoke(bean, new Object[] {  });
    } catch (NoSuchMethodException e) { // no getter
      Field field = getPropertyField(bean.getClass(), propertyName); // field?

      return field.get(bean);
    }
  }

  /**
   * Returns a property's type.
   *
   * @param clazz a class
   * @param propertyName a property name for a given class
   *
   * @return a property's type
   */
  public static Class getPropertyType(Class clazz, String propertyName)
          throws NoSuchPropertyException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    return info.type;
  }

  /**
   * Gets a value that tells whether a property is readable (has a getter or is a public field).
   *
   * @param clazz a class
   * @param propertyName a property name for a given class
   *
   * @return true if property is readable
   */
  public static boolean isReadableProperty(Class clazz, String propertyName)
          throws NoSuchPropertyException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    return info.readable;
  }

  /**
   * Gets a value that tells whether a property is writable (has a setter or is a public field).
   *
   * @param clazz a class
   * @param propertyName a property name for a given class
   *
   * @return true if property is writable
   */
  public static boolean isWritableProperty(Class clazz, String propertyName)
          throws NoSuchPropertyException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    return info.writable;
  }

  /**
   * Gets a Method instance for a property setter of the given class.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return a method instance for this property
   * @throws NoSuchPropertyException
   */
  public static Method getPropertySetter(Class clazz, String propertyName)
          throws NoSuchPropertyException, NoSuchMethodException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    if (info.setter == null) {
      throw new NoSuchMethodException(clazz + " doesn't have a setter method for " +
              propertyName);
    }

    return info.setter;
  }

  /**
   * Gets a Method instance for a property setter of the given class with a string argument.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return a method instance for this property
   * @throws NoSuchPropertyException
   */
  public static Method getPropertyStringSetter(Class clazz, String propertyName)
          throws NoSuchPropertyException, NoSuchMethodException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    if (info.stringSetter == null) {
      throw new NoSuchMethodException(clazz + " doesn't have a string setter method for " +
              propertyName);
    }

    return info.stringSetter;
  }

  /**
   * Gets a Method instance for a property adder of the given class.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return a method instance for this property
   * @throws NoSuchPropertyException
   */
  public static Method getPropertyAdder(Class clazz, String propertyName)
          throws NoSuchPropertyException, NoSuchMethodException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    if (info.adder == null) {
      throw new NoSuchMethodException(clazz + " doesn't have an adder method for " +
              propertyName);
    }

    return info.adder;
  }

  /**
   * Gets a Method instance for a property adder of the given class with a string argument.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return a method instance for this property
   * @throws NoSuchPropertyException
   */
  public static Method getPropertyStringAdder(Class clazz, String propertyName)
          throws NoSuchPropertyException, NoSuchMethodException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    if (info.stringAdder == null) {
      throw new NoSuchMethodException(clazz + " doesn't have a string adder method for " +
              propertyName);
    }

    return info.stringAdder;
  }

  /**
   * Gets a Method instance for a property getter of the given class.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return a method instance for this property
   * @throws NoSuchPropertyException
   */
  public static Method getPropertyGetter(Class clazz, String propertyName)
          throws NoSuchPropertyException, NoSuchMethodException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    if (info.getter == null) {
      throw new NoSuchMethodException(clazz + " doesn't have a getter method for " +
              propertyName);
    }

    return info.getter;
  }

  /**
   * Gets an array of property names for the given class.
   *
   * @param clazz a class
   * @return an array of property names for the given class
   */
  public static String[] getPropertyNames(Class clazz, boolean onlyReadable,
          boolean onlyWritable) {
    Collection names = new ArrayList();

    for (Iterator i = getClassInfo(clazz).properties.values().iterator(); i.hasNext();) {
      PropertyInfo info = (PropertyInfo) i.next();

      if ((onlyReadable && !info.readable) || (onlyWritable && !info.writable)) {
        continue;
      }

      names.add(info.name);
    }

    return (String[]) names.toArray(new String[names.size()]);
  }

  /**
   * Gets a field instance for a property of the given class.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return a field instance for this property
   * @throws NoSuchPropertyException
   */
  public static Field getPropertyField(Class clazz, String propertyName)
          throws NoSuchPropertyException, NoSuchFieldException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = getPropertyInfo(clazz, propertyName);

    if (info.field == null) {
      throw new NoSuchFieldException(clazz + " doesn't have a property field for " +
              propertyName);
    }

    return info.field;
  }

  /**
   * Gets the class info for the given class.
   *
   * @param clazz a class
   * @return the class info object
   */
  public static ClassInfo getClassInfo(Class clazz) {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    // Each ClassInfo is built once per class and cached in a static map, which keeps a strong
    // reference to every inspected Class.
    ClassInfo classinfo = (ClassInfo) classInfos.get(clazz);

    if (classinfo == null) {
      classinfo = createClassInfo(clazz);

      classInfos.put(clazz, classinfo);
    }

    return classinfo;
  }

  /**
   * Gets the property info for a given class and property.
   *
   * @param clazz a class
   * @param propertyName property name for a given class
   * @return the property info for this property
   */
  public static PropertyInfo getPropertyInfo(Class clazz, String propertyName)
          throws NoSuchPropertyException {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    if (propertyName == null) {
      throw new IllegalArgumentException("propertyName must not be null");
    }

    PropertyInfo info = (PropertyInfo) getClassInfo(clazz).properties.get(propertyName);

    if (info == null) {
      throw new NoSuchPropertyException(clazz, propertyName);
    }

    return info;
  }

  /**
   * Creates a new ClassInfo instance for the given class.
   *
   * @param clazz a class
   * @return a ClassInfo object
   */
  protected static ClassInfo createClassInfo(Class clazz) {
    if (clazz == null) {
      throw new IllegalArgumentException("clazz must not be null");
    }

    Map stringSetters = new HashMap();
    Map stringAdders = new HashMap();
    Map setters = new HashMap();
    Map getters = new HashMap();
    Map fields = new HashMap();
    Map adders = new HashMap();
    Collection properties = new ArrayList();
    // getFields returns only public fields, inherited ones included; getPropertyNameByField then
    // drops static, final, transient and volatile ones.
    Field[] clazzfields = clazz.getFields();
    ClassInfo classinfo = new ClassInfo();

    for (int i = 0; i < clazzfields.length; i++) {
      Field field = clazzfields[i];

      if (field.getDeclaringClass() != java.lang.Object.class) {
        String name = getPropertyNameByField(field);

        if (name != null) {
          fields.put(name, field);
          properties.add(name);
        }
      }
    }

    Method[] methods = clazz.getMethods();

    for (int i = 0; i < methods.length; i++) {
      Method method = methods[i];

      // Members declared by Object are skipped, which keeps getClass from turning into a "class"
      // property.
      if (method.getDeclaringClass() != java.lang.Object.class) {
        String name = getPropertyNameByGetter(method);

        if (name != null) {
          getters.put(name, method);
          properties.add(name);
        }

        name = getPropertyNameBySetter(method);

        if (name != null) {
          setters.put(name, method);
          properties.add(name);

          // A setter whose parameter is exactly String is also recorded as the string setter. When
          // several setters share a name, the last one returned by getMethods is kept in each map,
          // and that order is unspecified.
          if (method.getParameterTypes()[0].equals((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass)) {
            stringSetters.put(name, method);
          }
        }

        name = getPropertyNameByAdder(method);

        if (name != null) {
          adders.put(name, method);
          properties.add(name);

          if (method.getParameterTypes()[0].equals((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass)) {
            stringAdders.put(name, method);
          }
        }
      }
    }

    // properties holds one entry per source found (field, getter, setter, adder), so a name can
    // occur several times. This loop may then build the same PropertyInfo more than once, and each
    // put replaces the earlier entry with identical content.
    PropertyInfo[] propinfos = new PropertyInfo[properties.size()];
    Iterator iterator = properties.iterator();

    for (int i = 0; i < propinfos.length; i++) {
      String name = (String) iterator.next();
      Method stringsetter = (Method) stringSetters.get(name);
      Method stringadder = (Method) stringAdders.get(name);
      Method setter = (Method) setters.get(name);
      Method getter = (Method) getters.get(name);
      Method adder = (Method) adders.get(name);
      Field field = (Field) fields.get(name);
      // The type starts as Object and is refined in a fixed order: field type, setter parameter,
      // getter return, adder parameter. Each step replaces the current type unless its own type is
      // a supertype of it. Example: a field of type ArrayList with setItems(List) keeps ArrayList.
      // With no field, setItems(List) gives List, and addItems(String) then gives String.
      Class type = (objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass;

      if (field != null) {
        type = field.getType();
      }

      if (setter != null) {
        Class ptype = setter.getParameterTypes()[0];

        if ((type == null) || !ptype.isAssignableFrom(type)) {
          type = ptype;
        }
      }

      if (getter != null) {
        Class ptype = getter.getReturnType();

        if ((type == null) || !ptype.isAssignableFrom(type)) {
          type = ptype;
        }
      }

      if (adder != null) {
        Class ptype = adder.getParameterTypes()[0];

        if ((type == null) || !ptype.isAssignableFrom(type)) {
          type = ptype;
        }
      }

      // Marks collection and array properties, the ones addPropertyValue can grow one element at a
      // time.
      boolean setable = ((collectionClass == null) ? (collectionClass = loadClass("java.util.Collection")) : collectionClass).isAssignableFrom(type) ||
              type.isArray();

      // An adder alone makes a property writable, so writable does not mean setPropertyValue can
      // succeed; with neither a setter nor a field it ends in NoSuchFieldException.
      boolean writable = (field != null) || (setter != null) || (adder != null);
      boolean readable = ((field != null) || (getter != null));

      PropertyInfo propinfo = new PropertyInfo();

      propinfo.name = name;
      propinfo.setter = setter;
      propinfo.getter = getter;
      propinfo.adder = adder;
      propinfo.set = setable;
      propinfo.field = field;
      propinfo.writable = writable;
      propinfo.readable = readable;
      propinfo.type = type;
      propinfo.stringAdder = stringadder;
      propinfo.stringSetter = stringsetter;

      classinfo.properties.put(propinfo.name, propinfo);
    }

    return classinfo;
  }

  /**
   * Gets the property name for a given getter method. Returns null if method is not a property
   * getter (according to naming convention).
   *
   * @param method a simple method (getter or no getter)
   *
   * @return a property name
   */
  protected static String getPropertyNameByGetter(Method method) {
    if (method == null) {
      throw new IllegalArgumentException("method must not be null");
    }

    // can't inspect parameter names, so use naming convention
    String name = method.getName();
    Class[] paramTypes = method.getParameterTypes();
    Class retType = method.getReturnType();

    // Requires no parameters and a non-void result. Only the first letter is lowered, so getURL
    // gives "uRL". isActive gives "active" only when the return type is primitive boolean, not
    // Boolean.
    if ((paramTypes.length == 0) && (retType != void.class)) {
      if (name.startsWith("get")) { // java-style getter (begins with 'get')

        return StringUtils.uncapitalize(name.substring(3));
      } else if (name.startsWith("is") && retType.equals(boolean.class)) { // the boolean getter

        return StringUtils.uncapitalize(name.substring(2));
      }
    }

    return null;
  }

  /**
   * Gets the property name for a given setter method. Returns null if method is not a property
   * setter (according to naming convention).
   *
   * @param method a simple method (setter or no setter)
   *
   * @return a property name
   */
  protected static String getPropertyNameBySetter(Method method) {
    if (method == null) {
      throw new IllegalArgumentException("method must not be null");
    }

    // can't inspect parameter names, so use naming convention
    String name = method.getName();
    Class[] paramTypes = method.getParameterTypes();
    Class retType = method.getReturnType();

    // The return type must be void, so setters returning the bean are not recognised.
    // setMaxValue(int) gives "maxValue".
    if ((paramTypes.length == 1) && (retType == void.class) && name.startsWith("set")) { // java-style setter (begins with 'set', must take one parameter and
      // must return nothing)

      return StringUtils.uncapitalize(name.substring(3));
    }

    return null;
  }

  /**
   * Gets the property name for a given adder method. Returns null if method is not a property
   * adder (according to naming convention).
   *
   * @param method a simple method (adder or no adder)
   *
   * @return a property name
   */
  protected static String getPropertyNameByAdder(Method method) {
    if (method == null) {
      throw new IllegalArgumentException("method must not be null");
    }

    // can't inspect parameter names, so use naming convention
    String name = method.getName();
    Class[] paramTypes = method.getParameterTypes();
    Class retType = method.getReturnType();

    // Any one-argument void method starting with add qualifies. addItem(x) belongs to property
    // "item", not "items", so an adder pairs with a setter only when the names match exactly.
    if ((paramTypes.length == 1) && (retType == void.class) && name.startsWith("add")) {
      return StringUtils.uncapitalize(name.substring(3));
    }

    return null;
  }

  /**
   * Gets the property name for a given field. Returns null for static, final, transient or
   * volatile fields.
   *
   * @param field a field
   *
   * @return a property name
   */
  protected static String getPropertyNameByField(Field field) {
    if (field == null) {
      throw new IllegalArgumentException("field must not be null");
    }

    return ((field.getModifiers() & (Modifier.TRANSIENT | Modifier.VOLATILE | Modifier.FINAL | Modifier.STATIC)) == 0)
            ? field.getName() : null;
  }

  /**
   * Converts a value to a specific type.
   *
   * @param type a type
   * @param value a value to be typecasted
   *
   * @return converted value
   */
  public static Object typecast(Class type, Object value) {
    if (type == null) {
      throw new IllegalArgumentException("type must not be null");
    }

    if (value == null) {
      return null;
    }

    // A primitive type is never assignable from its wrapper, so an Integer for an int target also
    // goes through toString and Integer.valueOf. The result is a wrapper, which reflection unboxes
    // on invoke or Field.set.
    if (type.isAssignableFrom(value.getClass())) {
      return value;
    }

    return createObjectFromString(type, value.toString());
  }

  protected static Object createObjectFromString(Class type, String str) {
    if (type == null) {
      throw new IllegalArgumentException("type must not be null");
    }

    if (str == null) {
      return null;
    }

    // types on which basic operations (object init) are performed
    if (type.equals((longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass) ||
            type.equals(long.class)) {
      return Long.valueOf(str);
    } else if (type.equals((doubleClass == null) ? (doubleClass = loadClass("java.lang.Double")) : doubleClass) ||
            type.equals(double.class)) {
      return Double.valueOf(str);
    } else if (type.equals((floatClass == null) ? (floatClass = loadClass("java.lang.Float")) : floatClass) ||
            type.equals(float.class)) {
      return Float.valueOf(str);
    } else if (type.equals((integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass) ||
            type.equals(int.class)) {
      return Integer.valueOf(str);
    } else if (type.equals((shortClass == null) ? (shortClass = loadClass("java.lang.Short")) : shortClass) ||
            type.equals(short.class)) {
      return Short.valueOf(str);
    } else if (type.equals((byteClass == null) ? (byteClass = loadClass("java.lang.Byte")) : byteClass) ||
            type.equals(byte.class)) {
      return Byte.valueOf(str);
    } else if (type.equals((characterClass == null) ? (characterClass = loadClass("java.lang.Character")) : characterClass) ||
            type.equals(char.class)) {
      // Only the first character is used: "abc" gives 'a', and an empty string throws
      // StringIndexOutOfBoundsException.
      return new Character(str.charAt(0));
    } else if (type.equals((booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass) ||
            type.equals(boolean.class)) {
      // Boolean.valueOf yields true only for "true" in any letter case; every other string gives
      // false.
      return Boolean.valueOf(str);
    } else if (type.equals((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass)) {
      return str;
    } else {
      // no predefined type, so try to locate a constructor with one string argument
      Class argType = (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass;
      Class[] parameterTypes = { argType };
      Object[] stringArray = { str };

      try {
        // Falls back on a public constructor taking one String. Checked failures are rethrown
        // unchecked with the cause kept.
        return type.getConstructor(parameterTypes).newInstance(stringArray);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException(e);
      } catch (IllegalAccessException e) {
        throw new RuntimeException(e);
      } catch (InstantiationException e) {
        throw new RuntimeException(e);
      }
    }
  }

  protected static Class typeForName(String name) throws ClassNotFoundException {
    // Class.forName cannot load primitive names such as "int", so they are mapped here; any other
    // name must be fully qualified.
    if (name.equals(int.class.getName())) {
      return int.class;
    } else if (name.equals(short.class.getName())) {
      return short.class;
    } else if (name.equals(long.class.getName())) {
      return long.class;
    } else if (name.equals(byte.class.getName())) {
      return byte.class;
    } else if (name.equals(char.class.getName())) {
      return char.class;
    } else if (name.equals(float.class.getName())) {
      return float.class;
    } else if (name.equals(double.class.getName())) {
      return double.class;
    } else if (name.equals(boolean.class.getName())) {
      return boolean.class;
    } else {
      return Class.forName(name);
    }
  }

  public static Method findMethod(Class clazz, String signature)
          throws NoSuchMethodException, ClassNotFoundException {
    // The signature has the form name(type) with exactly one parameter type, e.g. "setCount(int)"
    // gives name "setCount" and int.class.
    return findMethod(clazz, signature.substring(0, signature.indexOf('(')),
            typeForName(signature.substring(signature.indexOf('(') + 1, signature.indexOf(')'))));
  }

  public static Method findMethod(Class clazz, String name, Class parameterType)
          throws NoSuchMethodException {
    Method[] methods = clazz.getMethods();

    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];

      if (m.getName().equals(name)) {
        Class[] paramTypes = m.getParameterTypes();

        // single parameter of the same or an assignable type
        if ((paramTypes.length == 1) &&
                (paramTypes[0].equals(parameterType) ||
                paramTypes[0].isAssignableFrom(parameterType))) {
          return m;
        }
      }
    }

    throw new NoSuchMethodException(clazz + " doesn't have a method " + name + "(" +
            parameterType.getName() + ")");
  }

  /**
   * Indicates whether a given class is primitive/pseudo primitive.
   *
   * @param clazz a class
   *
   * @return true if class is primitive
   */
  public static boolean isPrimitive(Class clazz) {
    // True for String as well, since the static block adds it.
    return PRIMITIVE_TYPES.contains(clazz);
  }

  /**
   * Does nothing, but callers still build their messages, so toString of the bean and value runs
   * on every logged step.
   */
  protected static void log(String msg) {
  }

  /**
   * Overloads are tried in getMethods order. Each candidate with the right name and argument count
   * gets its arguments converted by typecast. If the conversion or the call itself throws, the
   * trace is printed and the next candidate is tried, so a method that fails at run time can be
   * followed by another overload.
   */
  public static Object invoke(Object o, String methodName, Object[] args) throws Exception {
    // try to match method names
    Method[] methods = o.getClass().getMethods();

    for (int i = 0; i < methods.length; i++) {
      Method m = methods[i];

      if (!m.getName().equals(methodName)) {
        continue;
      }

      Class[] paramTypes = m.getParameterTypes();

      if (paramTypes.length != args.length) {
        continue;
      }

      Object[] params = new Object[args.length];

      try {
        for (int j = 0; j < params.length; j++) {
          params[j] = typecast(paramTypes[j], args[j]);
        }

        return m.invoke(o, params);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Example message: "unable to invoke <class name>.bar(1, abc)".
    String errMsg = o.getClass().getName() + "." + methodName + "(";

    String argString = errMsg;

    for (int i = 0; i < args.length; i++) {
      if (i != 0) {
        argString += ", ";
      }

      argString += args[i];
    }

    argString += ")";

    throw new Exception("unable to invoke " + argString);
  }

  /**
   * Invoke a method. Syntax: methodName(arg1, arg2, ..., argN)
   */
  public static void invoke(Object o, String method) throws Exception {
    // lastIndexOf keeps parentheses inside the arguments. Splitting happens at every comma, quoted
    // or not, and all arguments stay Strings until typecast converts them.
    int argStart = method.indexOf('(');
    int argEnd = method.lastIndexOf(')');
    String methodName = method.substring(0, argStart);
    String arglist = method.substring(argStart + 1, argEnd);

    // split the argument list at commas
    ArrayList args = new ArrayList();

    while (true) {
      int sep = arglist.indexOf(',');

      if (sep < 0) {
        String arg = arglist.trim();

        // An empty remainder adds nothing, so "reset()" is called with no arguments while "f(a,)"
        // passes one.
        if (!"".equals(arg)) {
          // strip surrounding quotes
          if ((arg.length() > 1) && ((arg.startsWith("\"") && arg.endsWith("\"")) ||
                  (arg.startsWith("'") && arg.endsWith("'")))) {

            arg = arg.substring(1, arg.length() - 1);
          }

          args.add(arg);
        }

        break;
      }

      String arg = arglist.substring(0, sep).trim();

      // strip surrounding quotes
      if ((arg.length() > 1) && ((arg.startsWith("\"") && arg.endsWith("\"")) ||
              (arg.startsWith("'") && arg.endsWith("'")))) {

        arg = arg.substring(1, arg.length() - 1);
      }

      args.add(arg);
      arglist = arglist.substring(sep + 1);
    }

    invoke(o, methodName, args.toArray());
  }

  /**
   * These Class fields are filled lazily by the (x == null) ? (x = loadClass(...)) : x pattern and
   * partly by the static block. They must keep having no initializer, or stay above the static
   * block, because an initializer placed after the block would reset what the block stored.
   */
  static Class collectionClass;
  static Class vectorClass;
  static Class objectClass;
  static Class stringClass;
  static Class longClass;
  static Class doubleClass;
  static Class floatClass;
  static Class integerClass;
  static Class shortClass;
  static Class byteClass;
  static Class characterClass;
  static Class booleanClass;

  static {
    // This block runs after the initializer of PRIMITIVE_TYPES only because that field is declared
    // earlier in the file; declaring it below this block would leave it null here. String is added
    // too, so isPrimitive treats it as a simple value type.
    PRIMITIVE_TYPES.add((longClass == null) ? (longClass = loadClass("java.lang.Long")) : longClass);
    PRIMITIVE_TYPES.add(long.class);
    PRIMITIVE_TYPES.add((integerClass == null) ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
    PRIMITIVE_TYPES.add(int.class);
    PRIMITIVE_TYPES.add((shortClass == null) ? (shortClass = loadClass("java.lang.Short")) : shortClass);
    PRIMITIVE_TYPES.add(short.class);
    PRIMITIVE_TYPES.add((byteClass == null) ? (byteClass = loadClass("java.lang.Byte")) : byteClass);
    PRIMITIVE_TYPES.add(byte.class);
    PRIMITIVE_TYPES.add((characterClass == null) ? (characterClass = loadClass("java.lang.Character")) : characterClass);
    PRIMITIVE_TYPES.add(char.class);
    PRIMITIVE_TYPES.add((floatClass == null) ? (floatClass = loadClass("java.lang.Float")) : floatClass);
    PRIMITIVE_TYPES.add(float.class);
    PRIMITIVE_TYPES.add((doubleClass == null) ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
    PRIMITIVE_TYPES.add(double.class);
    PRIMITIVE_TYPES.add((booleanClass == null) ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
    PRIMITIVE_TYPES.add(boolean.class);
    PRIMITIVE_TYPES.add((stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
  }

  /**
   * Turns ClassNotFoundException into an unchecked error, so the call fits inside expressions and
   * the static block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Container class for property information.
   */
  protected static class PropertyInfo {
    public Method adder;
    public Method setter;
    public Method getter;
    public Method stringSetter;
    public Method stringAdder;
    public Class type;
    public Field field;
    public String name;
    public boolean readable;
    public boolean writable;
    public boolean set;
  }


  /**
   * Container class for class information.
   */
  protected static class ClassInfo {
    public Class clazz;
    public Map properties = new HashMap();
  }
}
