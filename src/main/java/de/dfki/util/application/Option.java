package de.dfki.util.application;

import java.util.LinkedList;
import java.util.List;

/**
 * One command-line option: fixed name, code and arity, plus the argument values collected so far.
 */
public class Option implements Cloneable
 {
  //-------------------------------------------------------------------------------
  //  CONSTANTS
  //-------------------------------------------------------------------------------
  /** Optionen sind von diesem String eingeleitet */
  public static final String STARTER_CHAR = "-";
  //-------------------------------------------------------------------------------
  //  TYPES
  //-------------------------------------------------------------------------------
  public enum Parameter
   { /** Die Option braucht kein Argument */
     NONE,
     /** Die Option braucht ein Einzelnes Argument */
     SINGLE_VALUE,
     /** Die Option darf mehrere Werte annehmen */
     ONE_OR_MORE_VALUES
   };
  public enum Presence
   { /** Die Option muss angegeben werden */
     NECESSARY,
     /** Die Option muss nicht angegeben werden */
     NOT_NECESSARY
   };
  //-------------------------------------------------------------------------------
  //  DATEN
  //-------------------------------------------------------------------------------
  /** Name der Option. Immer vorn mit STARTER_CHAR */
  private final String mName;
  /** Code der Option. Dient dem identifizieren der Option. */
  private final int mCode;
  /** Soll die Option einzeln oder multipel auftreten? */
  private final Parameter mParameter;
  /** Muss die Option vorhanden sein? */
  private final Presence mPresence;
  /** Die Argumente */
  private List<String> mValues;
  /** Default-Wert der als Argument anzunehmen ist. */
  private String mDefaultValue;
  /** Additionale Informationen */
  private String mDescription;
  //-------------------------------------------------------------------------------
  //  KONSTRUKTOREN
  //-------------------------------------------------------------------------------
  public Option(String name, int code, Parameter needsValue, Presence necessary)
   { this(name, code, needsValue, necessary, null);
   }
  /**
   * The default description uses the given name, e.g. name "v" gives "Option: -v".
   */
  public Option(String name, int code, Parameter needsValue, Presence necessary,
                String defaultValue)
   { this(name, code, needsValue, necessary, defaultValue, "Option: " + STARTER_CHAR + name);     
   }
  /**
   * The name is prefixed with STARTER_CHAR unless it already has it, so "v" and "-v" both end up
   * as "-v".
   */
  public Option(String name, int code, Parameter needsValue, Presence necessary,
                String defaultValue, String description)
   { if (name.startsWith(STARTER_CHAR) == false)
       name = STARTER_CHAR + name;
     mName = name;
     mCode = code;
     mParameter = needsValue;
     mPresence = necessary;
     mValues = new LinkedList<>();
     mDefaultValue = defaultValue;
     mDescription = description;
   }
  /** Copy-Konstruktor */
  public Option(Option other)
   { mName = other.mName;
     mCode = other.mCode;
     mParameter = other.mParameter;
     mPresence = other.mPresence;
     mDefaultValue = other.mDefaultValue;
     mDescription = other.mDescription;
     // The copy gets its own list, so adding values to a clone leaves the original's values
     // unchanged.
     mValues = new LinkedList<>(other.mValues);
   }
  //-------------------------------------------------------------------------------
  //  INTERFACE-METHODEN
  //-------------------------------------------------------------------------------
  @Override
  public Object clone()
   { return new Option(this);
   }

  public String getName()
   { return mName;
   }
  public int getCode()
   { return mCode;
   }
  public boolean needsValue()
   { if (mParameter == Parameter.NONE)
        return false;
     return true;   
   }
  public boolean needsSingeValue()
   { if (mParameter == Parameter.SINGLE_VALUE)
       return true;
     return false;
   }
  public boolean needsMultiValues()
   { if (mParameter == Parameter.ONE_OR_MORE_VALUES)
       return true;
     return false;
   }
  /**
   * Replaces all collected values with one, unlike addValue, which appends.
   */
  public void setValue(String value)
   { mValues.clear();
     mValues.add(value);
   }
  public void addValue(String value)
   { mValues.add(value); }
  /**
   * With no values the default is returned, which may be null.
   */
  public String getValue()
 { if (mValues.isEmpty())
      return mDefaultValue;
   // Liste darf aber auch nicht länger als 1 sein
   if (mValues.size() > 1)
      return null; // Fehler!
   return mValues.get(0);
 }
  public List<String> getValues()
   { List<String> l = mValues;
     // When values were given, or there is no default, the live internal list is returned and
     // changes to it affect this option. Otherwise the result is a new one-element list holding
     // the default.
     if (l.isEmpty() && getDefaultValue() != null)
      { l = new LinkedList<>();
        l.add(getDefaultValue());
      }
     return l;
   }
  /**
   * Also true when only a default exists and nothing was given.
   */
  public boolean valueIsSet()
   { return getValues().isEmpty() == false; }

  public boolean isNecessary()
   { if (mPresence == Presence.NECESSARY)
       return true;
     return false;
   }
  /**
   * NONE counts as unique as well as SINGLE_VALUE.
   */
  public boolean isUnique()
   { if (mParameter == Parameter.SINGLE_VALUE || mParameter == Parameter.NONE)
       return true;
     return false;
   }
  /** Setzt die Beschreibung. 
    * @param d die neue Beschreibung
    */
  public void setDescription(String d)
   { mDescription = d; }
  /** Gibt die Beschreibung der Option zurück.
    * @return die Beschreibung.
    */
  public String getDescription()
   { return mDescription; }
  
  public String getFullDescription()
   { String s = getName();
     if (this.needsValue())
       s += " <arg>";
     s += ": " + getDescription();
     return s;
   }
  
  public String getDefaultValue()
   { return mDefaultValue;
   }

  /**
   * getValue() is null when several values are set or nothing is set and there is no default,
   * giving e.g. "-x:null".
   */
  @Override
  public String toString()
   { String s = mName;
     if (needsValue())
      s += ":" + getValue();
     return s;
   }
 }
