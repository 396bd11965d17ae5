/*
 * Checked exception that OptionReader throws for unknown, repeated or missing options and missing
 * arguments.
 */
package de.dfki.util.application;

public class OptionReaderException extends Exception
 {
  public OptionReaderException(String msg)
   { super(msg); }
 }
