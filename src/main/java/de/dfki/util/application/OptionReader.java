package de.dfki.util.application;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Parses the leading arguments that start with Option.STARTER_CHAR against the registered options.
 * Parsing stops at the first argument without that prefix, and everything from there on is
 * returned by pendingArgs.
 */
public class OptionReader
 {
  /** Aktuelle Position der Argument-Auswahl. Zeigt bei -1 auf das Ende */
  private int mCurrentIndex = -1;
  /** Liste der Argumente */
  private String mArgs[];
  /** Liste aller Optionsmöglichkeiten. Key: Name */
  private TreeMap<String, Option> mOptionMap = new TreeMap<>();
  /** Liste der Optionen die angegeben wurden. Key: Code */
  private TreeMap<Integer, Option> mGivenOptions = new TreeMap<>();
  //-------------------------------------------------------------------------------
  //  Konstruktur
  //-------------------------------------------------------------------------------
  public OptionReader() {}
  public OptionReader(Option ... options) throws OptionReaderException
   { this();
     addOptions(options);
   }
  /**
   * Codes must be unique because given options are keyed by code. The map is keyed by name, so
   * adding a second option with an existing name replaces the first.
   */
  public void addOption(Option option) throws OptionReaderException
   { for (Option o :  mOptionMap.values())
      { if (o.getCode() == option.getCode())
         throw new OptionReaderException("Option code for option '"
                  + option.getName()
                  + "' already asociated with option '" + o.getName() + "'");
      }
     mOptionMap.put(option.getName(), option);
   }
  public void addOptions(Option ... options) throws OptionReaderException
   { for (int i=0; i<options.length; i++)
      addOption(options[i]);
   }
  /**
   * Each call resets the position and the given options, so parsing always starts from scratch.
   */
  public void readArgs(String ... args) throws Exception
   { // Index auf erstes Element setzen
     mCurrentIndex = 0;
     // With no arguments the index is -1 at once, so the loop below reads nothing.
     if (args.length == 0)
       mCurrentIndex = -1;
     this.mArgs = args;
     mGivenOptions.clear();
     // lese alle Argumente
     while (hasMoreOptions())
      { nextOption(); }
     // pruefe ob alle benötigten Optionen gegeben wurden
     for (Option option : mOptionMap.values())
      { if (option.isNecessary() == false)
          continue; // Option nicht notwendig
        // Option notwendig:
        int code = option.getCode();
        boolean given = mGivenOptions.get(code) != null; // true wenn Option gefunden wurde
        if (given == false)
         { // Option gar nicht vorhanden
           // A necessary option that is absent from the arguments still counts as given when it
           // already holds a value, and hasOption then returns true for it.
           if (option.valueIsSet())
            { mGivenOptions.put(code, option); continue; }
      
           throw new OptionReaderException("Option '" + option.getName() + "' is missing");
         }
      }
   }
  /** Prüft, ob die übergebene Option angegeben wurde */
  public boolean hasOption(Option option)
   { int code = option.getCode();
     Option o = mGivenOptions.get(code);
     if (o != null)
       return true;
     return false;
   }
  /** Gibt, falls die Option gefunden wurde, den String zurueck, der ihr angehängt war. */
  public String getOptionValue(Option option)
   { int code = option.getCode();
     Option o = mGivenOptions.get(code);
     if (o == null)
      return option.getDefaultValue();
     return o.getValue();
   }
  /** Gibt, falls die Option gefunden wurde, alle Strings zurück, die ihr angehängt wurden. */
  public List<String> getOptionValues(Option option)
   { int code = option.getCode();
     Option o = mGivenOptions.get(code);
     if (o == null)
       return new LinkedList<>();
     return o.getValues();
   }
  /** Prüft, ob noch weitere optionen zur Verfügung stehen */
  public boolean hasMoreOptions()
   { if (getCurrentIndex() == -1)
       return false;
     return isOption(getCurrentIndex());
   }
  /** Gibt die nächste Option zurück. Bei einem Fehler wird eine Exception geworfen */
  public Option nextOption() throws OptionReaderException
   { // Nächstes Argument bestimmen:
     String optionStr = getCurrentArg();
     // The lookup uses the literal argument, so a registered name must include the starter prefix
     // to match.
     Option option = mOptionMap.get(optionStr);
     if (option == null)
      throw new OptionReaderException("Unkown option: '" + optionStr + "'");
     // Pruefe auf Doppelte optionen:
     Option oldOption = mGivenOptions.get(option.getCode());
     if (oldOption != null)
      { if (option.isUnique())
         throw new OptionReaderException("Not a multiple option: '" + option + "'");
        // A repeated non-unique option continues from the earlier instance, so its values
        // accumulate across repetitions.
        option = oldOption;
      }
     // Option geben. Jetzt noch Argumente abfragen
     increaseIndex(); // 1 nach vorn. Argument der Option
     if (option.needsValue())
      { option = (Option)option.clone(); // clonen, da evtl. mehrfache Argumente
        boolean alreadyReadParams = false;
        do
         { boolean hasEndOfParams = getCurrentIndex() == -1 || isOption(getCurrentIndex());
           if (hasEndOfParams && alreadyReadParams)
            break;
           // Lese default (falls vorhanden) oder nehme Argument vom Terminal:
           String valueToAdd = option.getDefaultValue();
           // With no value in the arguments the default is used once, e.g. "-x" as the last
           // argument with default "5" yields "5". Without a default this is an error.
           if (hasEndOfParams && !alreadyReadParams && valueToAdd == null)
            throw new OptionReaderException("Missing argument for: '" + optionStr + "'");
           if (!hasEndOfParams)
            { valueToAdd = getCurrentArg();
              increaseIndex();
            }
           // Argument der Option hinzu fügen:
           if (valueToAdd == null)
            break;
           option.addValue(valueToAdd);
           alreadyReadParams = true;
         }
        while (option.needsSingeValue() == false);
      }
     // Option der OptionsListe hinzu fügen:
     mGivenOptions.put(option.getCode(), option);
     return option;
   }

//-------------------------------------------------------------------------------
// Private Hilfsroutinen
//-------------------------------------------------------------------------------
  /** Erhöht den Index für das nächste Argument. Return false, wenn am Ende angelangt */
  private boolean increaseIndex()
   { mCurrentIndex++;  
     // -1 marks the end, and every reader checks for it before indexing mArgs.
     if (mCurrentIndex >= mArgs.length)
       mCurrentIndex = -1;
     if (mCurrentIndex != -1)
       return true; // weitere Elemente vorhanden
     return false;
   }
  private int getCurrentIndex()
   { return mCurrentIndex; }
  private String getCurrentArg()
   { int idx = getCurrentIndex();
     if (idx == -1)
       return null;
    return mArgs[idx];
   }
  private boolean isOption(int pos)
   { return mArgs[pos].startsWith(Option.STARTER_CHAR); }
  /** Gibt die Argumente zurück, die noch nicht geparst wurden (zur eigenen interpretation). */
  public String[] pendingArgs()
   { String pending[] = null;
     int idx = getCurrentIndex();
     // Returns an empty array when all arguments were consumed or none were given.
     if (idx > -1 && idx < mArgs.length)
      { int pl = mArgs.length - idx; // Pending-Length
        pending = new String[pl];
        for (int i=0; i<pl; i++)
          pending[i] = mArgs[idx + i];
      }
     if (pending == null)
       pending = new String[0];
     return pending;
   }
  public String getOverview()
   { String s = "Options: \n";
     for (Option option : mOptionMap.values())
      { String description = option.getDescription();
        String defaultValue = option.getDefaultValue();
        s += option.getName() + " ";
        if (option.needsSingeValue())
          s += "<val> ";
        else if (option.needsMultiValues())
          s += "<val> {<val> ... <val>} ";
        if (description.length() != 0)
         s += " : " + description;
        if (defaultValue != null)
          s += "\n        default: '" + defaultValue + "'";
        s += "\n";
      }
     return s;
   }
 }
