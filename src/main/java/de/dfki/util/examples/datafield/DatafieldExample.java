package de.dfki.util.examples.datafield;

import de.dfki.util.datafield.AbstractDataField;
import de.dfki.util.datafield.AbstractSignatureMarkedDataField;
import de.dfki.util.datafield.DataField;
import de.dfki.util.datafield.FieldDefinition;
import de.dfki.util.datafield.FieldSignature;
import de.dfki.util.datafield.SignatureMarkedDataField;
import de.dfki.util.datafield.SignatureViolationException;

/**
 Examples to demonstrate the use of data fields.
 */
public class DatafieldExample {

    /**
     Simple data field.  This field doesn't use a fixed signature
     */
    public static class SimpleDataField extends AbstractDataField {

        /**
         constructor
         */
        public SimpleDataField() {
        }// -------------------------------------------

        /**
         constructor
         */
        public SimpleDataField(DataField other) {
            // Copy constructor; clone() depends on it.
            super(other);
        }// -------------------------------------------

        /**
         creates a copy of this field
         */
        public Object clone() {
            // Builds a new instance from this one instead of calling Object.clone().
            return new SimpleDataField(this);
        }// -------------------------------------------
    }// end of class SimpleDataField

    /**
     Simple data field that uses a fixed signature.
     */
    public static class SimpleSignatureMarkedDataField extends AbstractSignatureMarkedDataField {

        /**
         constructor
         */
        public SimpleSignatureMarkedDataField(FieldDefinition fd) {
            super(fd);
        }// -------------------------------------------

        /**
         constructor
         */
        public SimpleSignatureMarkedDataField(SignatureMarkedDataField other) {
            super(other);
        }// -------------------------------------------

        /**
         creates a copy of this field
         */
        public Object clone() {
            // Built through the copy constructor, so the copy keeps the same field definition.
            return new SimpleSignatureMarkedDataField(this);
        }// -------------------------------------------
    }// end of class SimpleSignatureMarkedDataField

    /**
     //////////////////////////////////////////////////////////////////////////////////////////////// basic data fields
     example that demonstrates the use of simple data fields
     */
    public static void useSimpleDatafield() {
        SimpleDataField df = new SimpleDataField();
        df.put("param", "value");
        SimpleDataField anotherField = new SimpleDataField();
        // initialize the new dataField with the values from the old one,
        // adds/replaces ...
        anotherField.readFrom(df);
        // Return values are ignored; these calls only show the accessors.
        df.get("param");
        df.getAsString("param");
        df.getAsCollection("param");
        System.out.println("My datafield: " + df);

    }// end of useSimpleDatafield
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     //////////////////////////////////////////////////////////////////////////////////////////////// signature marked fields
     example that describes how signature marked fields are used
     */
    public static void useSignatureMarkedDataFields() {
        // VeryImportantData must be present, MightBeAdded may be present, and no other name is
        // allowed.
        FieldSignature SIG = new FieldSignature(new String[]{"VeryImportantData"}, new String[]{"MightBeAdded"});

        SimpleSignatureMarkedDataField df = new SimpleSignatureMarkedDataField(SIG);
        // adding correct data
        try {
            df.put("VeryImportantData", "value");
            df.put("MightBeAdded", "moreData");
            // Passes, because the mandatory field is set and the optional one is listed.
            df.checkSignatureCompliance();
        } catch (SignatureViolationException e) {
            e.printStackTrace();
        }
        // forgotten to add VeryImportantData ...
        try {
            SimpleSignatureMarkedDataField incomplete = new SimpleSignatureMarkedDataField(SIG);
            incomplete.put("MightBeAdded", "moreData");
            // The mandatory field is missing, so a SignatureViolationException is expected here.
            incomplete.checkSignatureCompliance();
        } catch (SignatureViolationException e) {
            e.printStackTrace();
        }
        // adding data with wrong name
        try {
            // This name is in neither list of SIG, so the check below is expected to report a
            // violation. df still holds the valid entries from above.
            df.put("IllegalFieldName", "ugly");
            df.checkSignatureCompliance();
        } catch (SignatureViolationException e) {
            e.printStackTrace();
        }

    }
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     //////////////////////////////////////////////////////////////////////////////////////////////// fields with def objects
     example on fields that hold a reference to their corresponding
     field definition object (empty)
     */
    public static void useFieldDefinitionHierarchies() {
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     this method may be used to run this example
     */
    public static void main(String[] args) {
        useSimpleDatafield();
        useSignatureMarkedDataFields();
    }// end of main

}// end of class DatafieldExample
