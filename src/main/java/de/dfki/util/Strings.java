package de.dfki.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

public class Strings
{
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");

  /**
   * Replaces only the first match, e.g. ("a-b-c", "-", "+") gives "a+b-c". Any null argument
   * returns str unchanged.
   */
  public static String replace(String str, String oldPattern, String replaceWith) {
    String result = str;

    if ((oldPattern != null) && (replaceWith != null) && (str != null)) {
      int index = str.indexOf(oldPattern);
  
      if (index == -1) {
        return result;
      }
      result = str.substring(0, index) + replaceWith;
      // When the match ends the string, there is no tail to append.
      if ((index + oldPattern.length()) < str.length()) {
        result = result + str.substring(index + oldPattern.length());
      }
    }
    return result;
  }

  /**
   * replaces all occurrences of oldPattern in str with replaceWith
   *
   * use with caution! because the algorithm will enter an infinite loop
   * if replaceWith contains oldPattern.
   *
   * @param str String in which the oldPattern should be replaced
   * @param oldPattern pattern which should be replaced
   * @param replaceWith String which should be subsituted for oldPattern in str
   * @return the substituted string if oldPattern occurred or the old string
   *         if oldPattern did not occur 
   */
  public static String replaceAll(String str, String oldPattern, String replaceWith) {
    String result = str;

    if ((oldPattern != null) && (replaceWith != null) && (str != null)) {
      int index = str.indexOf(oldPattern);
  
      if (index == -1) {
        return result;
      }
      result = str.substring(0, index) + replaceWith;
      if ((index + oldPattern.length()) < str.length()) {
        result = result + str.substring(index + oldPattern.length());
      }
    // Scans the whole result again from the start, with one recursive call for each replaced
    // occurrence.
    result = replaceAll(result, oldPattern, replaceWith);
    }
    return result;
  }

  /***
   * Converts an array of objects to a string.
   *
   * @param o        The array of objects to be converted.
   * @param begin    Word which should start the string.
   * @param end      Word which should end the string.
   * @param spacer   Separator between the array items when joined by a
   *                 StringBuilder.
   * @return         The string representation of the array of objects, if the
   *                 objects where joined to a single StringBuilder connected
   *                 by the begin and end word and the spacer separating the
   *                 string representations of the single objects.
   */
  public static String from(Object[] o, String begin, String end,
      String spacer) {
    
    // A null array gives just "null", without begin and end.
    if(o == null)
      return "null";
    
    String str = null;

    str = begin;

    for (int i=0; i<o.length; i++) {
      if(i != 0)
        str = str+spacer;
      // Elements go through plain string concatenation, so null becomes "null" and nested arrays
      // are not expanded.
      str = str + o[i];
    }

    str = str + end;
    return str;
  }

  /***
   * Converts an array of objects to a string.
   *
   * @param o        The array of objects to be converted.
   * @return         The string representation of the array of objects, if the
   *                 objects where joined to a single StringBuilder connected
   *                 by "[" and "]" and the spacer comma separating the
   *                 string representations of the single objects. Null pointers
   *                 are converted to the string "null" and hence is identical
   *                 the call from(o, "[", "]", ", "). 
   */
  public static String from(Object[] o) {
    return from(o, "[", "]", ", ");
  }


  /***
   * Converts a map to a string.
   *
   * @param map      The map which should be joined to a string
   * @param begin    Word which should start the string.
   * @param end      Word which should end the string.
   * @param keyValueSeparator the spacer separating the key and the value string
   *                 representation.
   * @param lineSeparator the spacer separating the different lines in the map.
   * @return         The string representation of the map, if the
   *                 objects where joined to a single StringBuilder connected
   *                 by the begin and end word and the separators separating the
   *                 string representations of the single objects.
   */
  public static String from(Map map, String begin, String end,
                            String keyValueSeparator, String lineSeparator) {
    if(map == null)
      return "null";
    StringBuffer sb = new StringBuffer();
    sb.append(begin);
    Iterator i = map.keySet().iterator();
    while(i.hasNext()) {
      Object sKey = i.next();
      // Values go through from(Object), so nested arrays and maps are expanded. Keys are not.
      sb.append(sKey+keyValueSeparator+from(map.get(sKey)));
      if (i.hasNext())
        sb.append(lineSeparator);
    }
    sb.append(end);
    return sb.toString();
  }

  /***
   * Converts a map to a string.
   *
   * @param map        The map which should be joined to a string
   * @return         The string representation of the map, if the
   *                 objects where joined to a single StringBuilder connected
   *                 by the the begin and end set to [ and ] and the separators
   *                 separating the string representations of the single objects
   *                 set to ": " and the platform's line separator. 
   */
  public static String from(Map map) {
    return from(map, "[", "]", ": ", Strings.LINE_SEPARATOR);
  }

  /***
   * Calls the string representation of an objects.
   * @param o the object which should be joined to a string
   * @return The string representation of the object. If the object is a null
   *         pointer "null" is returned.
   */
  public static String from(Object o)
  {
    if (o == null)
      return "null";

    // Only object arrays are expanded. Primitive arrays fall through to toString().
    if (o instanceof Object[])
      return from((Object[])o);
    else if (o instanceof Map)
      return from((Map)o);
    return o.toString();
  }

  /******************************************************************<pre>*
   *  fromType                                                          *
   *  ----------------------------------------------------------------  *
   *  Create a string from the type of an object.                       *
   *  @return   The string.                                             *
   *</pre>****************************************************************/
  public static String fromType(Class<?> type)
  {
    // Arrays get source-style names, e.g. String[][] gives "java.lang.String[][]".
    if (! type.isArray())
      return type.getName();
    
    Class component;   // the component type, e.g Object for Object[]
    int dim = 0;       // the array dimension, e.g 2 for Object[][]

    try
    {
      // determine the dimension
      component = type;
      while (component.isArray())
      {
        dim++;
        component = component.getComponentType();
      }

      // build the string
      StringBuffer buf = new StringBuffer();
      buf.append(component.getName());
      for (int i=0; i<dim; i++)
        buf.append("[]");

      return buf.toString();
    }
    catch (Throwable e) {}

    return type.getName();
  }

  /******************************************************************<pre>*
   *  fromMethod                                                        *
   *  ----------------------------------------------------------------  *
   *  Create a string from a method object.                             *
   *  @return   The string.                                             *
   *</pre>****************************************************************/
  public static String fromMethod(Method method)
  {
    try
    {
      StringBuffer buf = new StringBuffer();

      int mod = method.getModifiers();
      // Zero modifiers, so no leading space is added.
      if (mod != 0)
         buf.append(Modifier.toString(mod) + " ");
      buf.append(fromType(method.getReturnType()) + " ");

      buf.append(method.getName() + "(");
      Class[] params = method.getParameterTypes();
      for (int j = 0; j < params.length; j++)
      {
        buf.append(fromType(params[j]));
        if (j < (params.length - 1))
           buf.append(",");
      }
      buf.append(")");

      // Exception types are listed by getName(), not through fromType().
      Class[] exceptions = method.getExceptionTypes();
      if (exceptions.length > 0)
      {
        buf.append(" throws ");
        for (int k = 0; k < exceptions.length; k++)
        {
          buf.append(exceptions[k].getName());
          if (k < (exceptions.length - 1))
             buf.append(",");
        }
      }

      return buf.toString();
    }
    catch (Exception e)
    {
      // Reflection failures come back as text instead of being thrown.
      return ("<" + e + ">");
    }
  }
}
