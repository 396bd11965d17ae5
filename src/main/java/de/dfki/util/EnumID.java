package de.dfki.util;

/********************************************************************************
* Die Klasse <CODE>EnumID</CODE> dient als Hilfe bei der Simulation von
* Aufz&auml;hlungstypen. Eine Klasse, welche eine Aufz&auml;hlung simuliert,
* braucht nur von <CODE>EnumID</CODE> abgeleitet zu werden und muss keine
* Methoden mehr besitzen, weil diese vererbt werden.
*
* @see <CODE>Enum</CODE>
********************************************************************************/
abstract public class EnumID
{
  /**
   * Der interne Wert der Aufzählung.
   **/
  private int mValue;
  /**
   * Der externe Wert der Aufzählung. Dieser wird gegossen in Strings
   * benutzt. Dient ausschließlich dem Zweck der Uebersichtlichkeit
   * von Protokollen/Fehlermeldungen.
   **/
  private String mName;
  /********************************************************************************
  * Konstruiert ein <CODE>EnumID</CODE>-Objekt mit dem angegebenen Wert.
  *
  * @param val Der Wert des erzeugten <CODE>EnumID</CODE>-Objektes.
  * @param name Der Name des erzeugten EnumIDs.
  ********************************************************************************/
  public EnumID(int val, String name)
  {
    mValue = val;
    mName = name;
  }
  /********************************************************************************
  * Diese Funktion liefert den gespeicherten Wert zurueck.
  * @return Der gespeicherte Wert des <CODE>EnumID</CODE>-Objektes.
  ********************************************************************************/
  public int value()
  { return mValue;
  }
  /********************************************************************************
  * Diese Funktion liefert den gespeicherten Namen zurück.
  * @return Der gespeicherte Name des <CODE>EnumID</CODE>-Objektes.
  ********************************************************************************/
  public String getName()
  { return mName;
  }
  /********************************************************************************
  * Diese Funktion liefert den gespeicherten Namen als String zurueck.
  * @return Der Name des <CODE>EnumID</CODE>-Objektes.
  ********************************************************************************/
  public String toString()
  { return getName();
  }
  /********************************************************************************
  * Diese Funktion prueft, ob ein Objekt dieser Klasse gleich ist.
  * Gleichheit herrscht, wenn das andere Objekt eine <CODE>EnumID</CODE> ist
  * und die Werte dieser Objekte gleich sind.
  * @param O Das Objekt, fuer das die Gleichheit gepueft werden soll.
  * @return <B>true</B>, wenn beide Objekte gleich sind, sonst <B>false</B>.
  ********************************************************************************/
  public boolean equals(Object O)
  {
    boolean Erg = false;

    // Only the int value is compared; the name and the concrete subclass are ignored, so objects
    // of two different EnumID subclasses with the same value count as equal. hashCode() also uses
    // only the value, which keeps the two consistent: value 3 hashes to 632 whatever the name.
    if ((O instanceof EnumID) && (((EnumID)O).value() == value()))
      Erg = true;

    return Erg;
  }
  /********************************************************************************
  * Diese Funktion berechnet einen Hashwert aus dem Wert.
  * @return Der Hashwert.
  ********************************************************************************/
  public int hashCode()
  { return 629 + value();
  }

/*******************************************************************************/
/*******************************************************************************/

  /**
   * Wandelt den String in die entsprechende EnumID um, indem es die als Parameter
   * uebergebene Liste von EnumIDs nach dem String durchsucht.
   * @param name Name der gesuchten EnumID.
   * @param eList Liste von EnumIDs, die durchsucht werden sollen.
   * @return Das nachgeschlagene EnumID-Objekt bzw. wenn die
   *          EnumID nicht gefunden wurde, der Wert <CODE>null</CODE>.
   */
  public static EnumID parseEnumID(String name, EnumID[] eList)
  {
    // A null list returns null, the same result as a name that is not found.
    if (eList == null)
      return null;
    EnumID res = null;

    // len is the last index; for an empty array it is -1 and the loop never runs.
    int len = eList.length-1;
    for (int index = 0; index <= len; index++) {
      EnumID id = eList[index];
      // Exact, case-sensitive match on the name. The first match wins, so with duplicate names
      // later entries are never returned. A null element throws NullPointerException.
      if (id.getName().equals(name))
      {
        res = id;
        break;
      }
    }

    return res;
  }

  /**
   * Wandelt den int in die entsprechende EnumID um, indem es die als Parameter
   * uebergebene Liste von EnumIDs nach dem int durchsucht.
   * @param value Wert der gesuchten EnumID.
   * @param eList Liste von EnumIDs, die durchsucht werden sollen.
   * @return Das nachgeschlagene EnumID-Objekt bzw. wenn die
   *          EnumID nicht gefunden wurde, der Wert <CODE>null</CODE>.
   */
  public  static EnumID findEnumID(int value, EnumID[] eList)
  {
    if (eList == null)
      return null;
    EnumID res = null;

    // The first entry with a matching value wins; later entries with the same value are never
    // returned.
    for (int index = 0; index < eList.length; index++) {
      if (eList[index].value() == value) {
        res = eList[index];
        break;
      }
    }

    return res;
  }

}
