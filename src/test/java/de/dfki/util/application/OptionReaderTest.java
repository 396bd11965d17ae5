/*
 * Unit tests for OptionReader, which is given Option definitions through addOption or its varargs
 * constructor, then parses an argument array with readArgs and answers hasOption, getOptionValue,
 * getOptionValues and pendingArgs. Every test builds a fresh reader, registers some of the shared
 * static Option fixtures, feeds it arguments and then checks the parsed values or expects an
 * OptionReaderException. The cases cover flags with no parameter, single-value options and
 * multi-value options, with and without defaults. They also check how tokens that no option
 * consumes are kept in order as pending arguments.
 */
package de.dfki.util.application;

import java.util.Arrays;

import junit.framework.Assert;

import org.junit.Test;

public class OptionReaderTest {
    /**
     * Default text for the no-parameter fixture below, kept in its own field so tests can compare
     * the parsed value against it.
     */
    public static String NOPARAM_NOMUST_DEFAULT = "aDefaultValue";

    /**
     * The fixtures are shared static objects, and each test registers them in its own new reader,
     * so one Option instance may belong to several readers. Each fixture's name spells out its
     * parameter kind, whether it is required, and whether it has a default.
     */
    public static Option NOPARAM_NOMUST_NODEFAULT = new Option("NOPARAM_NOMUST_NODEFAULT", 0,
            Option.Parameter.NONE, Option.Presence.NOT_NECESSARY, null);

    /**
     * Same flag shape as above, but with a default, which the reader reports as the value even
     * though a no-parameter option reads nothing from the arguments.
     */
    public static Option NOPARAM_NOMUST_WITHDEFAULT = new Option("NOPARAM_NOMUST_WITHDEFAULT", 1,
            Option.Parameter.NONE, Option.Presence.NOT_NECESSARY, NOPARAM_NOMUST_DEFAULT);

    /**
     * Default used by the single-value fixture when its parameter is missing from the arguments.
     */
    public static String SINGLEPARAM_NOMUST_DEFAULT = "anotherDefaultValue";

    public static Option SINGLEPARAM_NOMUST_NODEFAULT = new Option("SINGLEPARAM_NOMUST_NODEFAULT", 2,
            Option.Parameter.SINGLE_VALUE, Option.Presence.NOT_NECESSARY, null);

    public static Option SINGLEPARAM_NOMUST_WITHDEFAULT = new Option("SINGLEPARAM_NOMUST_WITHDEFAULT", 3,
            Option.Parameter.SINGLE_VALUE, Option.Presence.NOT_NECESSARY, SINGLEPARAM_NOMUST_DEFAULT);

    /**
     * Multi-value option with no default, so a bare occurrence without any following value has
     * nothing to fall back on.
     */
    public static Option MULTIPLEPARAM_NOMUST_NODEFAULT = new Option("MULTIPLEPARAM_NOMUST_NODEFAULT", 4,
            Option.Parameter.ONE_OR_MORE_VALUES, Option.Presence.NOT_NECESSARY, null);

    @Test(expected = OptionReaderException.class)
    public void test_duplicateOption_1() throws Exception {
        // Registering the same Option instance twice must raise OptionReaderException at the
        // second addOption call, not later during parsing.
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(NOPARAM_NOMUST_NODEFAULT);
        optionReader.addOption(NOPARAM_NOMUST_NODEFAULT);
    }

    @Test(expected = OptionReaderException.class)
    public void test_duplicateOption_2() throws Exception {
        // The varargs constructor applies the same duplicate check as addOption.
        new OptionReader(NOPARAM_NOMUST_NODEFAULT, NOPARAM_NOMUST_NODEFAULT);
    }

    @Test
    public void test_noOptions_noargs() throws Exception {
        OptionReader optionReader = new OptionReader();
        // Calling readArgs with no arguments at all must still be valid and must leave an empty
        // pending list rather than null.
        optionReader.readArgs();
        Assert.assertTrue("expected empty pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test
    public void test_noOptions_1arg() throws Exception {
        String[] args = new String[]{"arg1"};
        OptionReader optionReader = new OptionReader();
        // With no options registered, every token is left unconsumed and must come back unchanged
        // as pending args.
        optionReader.readArgs(args);
        Assert.assertTrue("wrong pending args",
                Arrays.equals(args, optionReader.pendingArgs()));
    }

    @Test
    public void test_noOptions_narg() throws Exception {
        String[] args = new String[]{"arg1", "arg2", "arg3"};
        OptionReader optionReader = new OptionReader();
        optionReader.readArgs(args);
        Assert.assertTrue("wrong pending args",
                Arrays.equals(args, optionReader.pendingArgs()));
    }

    @Test
    public void test_NOPARAM_NOMUST_NODEFAULT_ok_1() throws Exception {
        String[] args = new String[]{NOPARAM_NOMUST_NODEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(NOPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(NOPARAM_NOMUST_NODEFAULT));
        // A flag without default yields a null single value and an empty, non-null value list, so
        // callers can test presence only through hasOption.
        Assert.assertNull("wrong option value", optionReader.getOptionValue(NOPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong option values", optionReader.getOptionValues(NOPARAM_NOMUST_NODEFAULT).isEmpty());
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test
    public void test_NOPARAM_NOMUST_WITHDEFAULT_ok_1() throws Exception {
        String[] args = new String[]{NOPARAM_NOMUST_WITHDEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(NOPARAM_NOMUST_WITHDEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(NOPARAM_NOMUST_WITHDEFAULT));
        // The default shows up both as the single value and as a one-element value list, e.g.
        // ["aDefaultValue"], even though no value followed the flag.
        Assert.assertEquals("wrong option value", NOPARAM_NOMUST_DEFAULT, optionReader.getOptionValue(NOPARAM_NOMUST_WITHDEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{NOPARAM_NOMUST_DEFAULT}), optionReader.getOptionValues(NOPARAM_NOMUST_WITHDEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test(expected = OptionReaderException.class)
    public void test_NOPARAM_NOMUST_NODEFAULT_fail_double() throws Exception {
        String[] args = new String[]{NOPARAM_NOMUST_NODEFAULT.getName(), NOPARAM_NOMUST_NODEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(NOPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(NOPARAM_NOMUST_NODEFAULT));
        Assert.assertNull("wrong option value", optionReader.getOptionValue(NOPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong option values", optionReader.getOptionValues(NOPARAM_NOMUST_NODEFAULT).isEmpty());
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }


    @Test
    public void test_SINGLEPARAM_NOMUST_NODEFAULT_ok_1() throws Exception {
        String param = "aParameter";
        String[] args = new String[]{SINGLEPARAM_NOMUST_NODEFAULT.getName(), param};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(SINGLEPARAM_NOMUST_NODEFAULT);
        // The token right after a single-value option name is consumed as its parameter and so
        // does not appear in the pending args.
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option value", param, optionReader.getOptionValue(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{param}), optionReader.getOptionValues(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test
    public void test_SINGLEPARAM_NOMUST_NODEFAULT_pendingArgs1() throws Exception {
        String param = "aParameter";
        String[] args = new String[]{SINGLEPARAM_NOMUST_NODEFAULT.getName(), param, "more"};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(SINGLEPARAM_NOMUST_NODEFAULT);
        // Only one token is consumed for a single-value option: here "aParameter" becomes the
        // value and "more" is left pending.
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option value", param, optionReader.getOptionValue(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{param}), optionReader.getOptionValues(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{"more"}, optionReader.pendingArgs()));
    }

    @Test
    public void test_SINGLEPARAM_NOMUST_NODEFAULT_pendingArgs2() throws Exception {
        String param = "aParameter";
        String[] args = new String[]{SINGLEPARAM_NOMUST_NODEFAULT.getName(), param, "more", "args"};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(SINGLEPARAM_NOMUST_NODEFAULT);
        // Leftover tokens keep their original order in pendingArgs, e.g. ["more", "args"].
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option value", param, optionReader.getOptionValue(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{param}), optionReader.getOptionValues(SINGLEPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{"more", "args"}, optionReader.pendingArgs()));
    }

    @Test(expected = OptionReaderException.class)
    public void test_SINGLEPARAM_NOMUST_NODEFAULT_missingParam() throws Exception {
        // A single-value option with no default that ends the argument list has no parameter to
        // read, which must raise OptionReaderException.
        String[] args = new String[]{SINGLEPARAM_NOMUST_NODEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(SINGLEPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);
    }

    @Test(expected = OptionReaderException.class)
    public void test_SINGLEPARAM_NOMUST_NODEFAULT_missingParam_twoOptions() throws Exception {
        // Only the single-value option is registered, yet the test expects an exception when the
        // token after it is another fixture's name, not that name taken as the parameter.
        String[] args = new String[]{SINGLEPARAM_NOMUST_NODEFAULT.getName(), NOPARAM_NOMUST_NODEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(SINGLEPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);
    }

    @Test
    public void test_SINGLEPARAM_NOMUST_WITHDEFAULT_missingParam() throws Exception {
        // When the parameter is missing but a default exists, the default is used and no exception
        // is thrown.
        String[] args = new String[]{SINGLEPARAM_NOMUST_WITHDEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(SINGLEPARAM_NOMUST_WITHDEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(SINGLEPARAM_NOMUST_WITHDEFAULT));
        Assert.assertEquals("wrong option value", SINGLEPARAM_NOMUST_DEFAULT, optionReader.getOptionValue(SINGLEPARAM_NOMUST_WITHDEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{SINGLEPARAM_NOMUST_DEFAULT}), optionReader.getOptionValues(SINGLEPARAM_NOMUST_WITHDEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test(expected = OptionReaderException.class)
    public void test_MULTIPLEPARAM_NOMUST_NODEFAULT_missingParam() throws Exception {
        // A multi-value option requires at least one value. With no value and no default, readArgs
        // must fail.
        String[] args = new String[]{MULTIPLEPARAM_NOMUST_NODEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(MULTIPLEPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);
    }

    @Test
    public void test_MULTIPLEPARAM_NOMUST_NODEFAULT_oneArg() throws Exception {
        String parg1 = "one";
        String[] args = new String[]{MULTIPLEPARAM_NOMUST_NODEFAULT.getName(), parg1};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(MULTIPLEPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(MULTIPLEPARAM_NOMUST_NODEFAULT));
        // With exactly one collected value, getOptionValue returns it, e.g. "one".
        Assert.assertEquals("wrong option value", parg1, optionReader.getOptionValue(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{parg1}), optionReader.getOptionValues(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test
    public void test_MULTIPLEPARAM_NOMUST_NODEFAULT_twoArgs() throws Exception {
        String parg1 = "one";
        String parg2 = "two";
        String[] args = new String[]{MULTIPLEPARAM_NOMUST_NODEFAULT.getName(), parg1, parg2};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(MULTIPLEPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(MULTIPLEPARAM_NOMUST_NODEFAULT));
        // With two collected values, getOptionValue returns null while getOptionValues holds both
        // in order. The single-value accessor therefore answers only when there is exactly one
        // value.
        Assert.assertNull("wrong option value", optionReader.getOptionValue(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{parg1, parg2}), optionReader.getOptionValues(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));
    }

    @Test
    public void test_MULTIPLEPARAM_NOMUST_NODEFAULT_oneArg_andOption() throws Exception {
        String parg1 = "one";
        // A registered option name ends the run of values for the multi-value option before it. So
        // "one" is its only value, the flag is parsed as a flag, and nothing is pending.
        String[] args = new String[]{
                MULTIPLEPARAM_NOMUST_NODEFAULT.getName(), parg1,
                NOPARAM_NOMUST_NODEFAULT.getName()};
        OptionReader optionReader = new OptionReader();
        optionReader.addOption(MULTIPLEPARAM_NOMUST_NODEFAULT);
        optionReader.addOption(NOPARAM_NOMUST_NODEFAULT);
        optionReader.readArgs(args);

        Assert.assertTrue("expected option available", optionReader.hasOption(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option value", parg1, optionReader.getOptionValue(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertEquals("wrong option values", Arrays.asList(new String[]{parg1}), optionReader.getOptionValues(MULTIPLEPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong pending args",
                Arrays.equals(new String[]{}, optionReader.pendingArgs()));

        Assert.assertTrue("expected option available", optionReader.hasOption(NOPARAM_NOMUST_NODEFAULT));
        Assert.assertNull("wrong option value", optionReader.getOptionValue(NOPARAM_NOMUST_NODEFAULT));
        Assert.assertTrue("wrong option values", optionReader.getOptionValues(NOPARAM_NOMUST_NODEFAULT).isEmpty());
    }

    /**
     * The timeout makes the test fail rather than hang if collecting values for a multi-value
     * option does not stop at the end of the argument array.
     */
    @Test(timeout = 5000)
    public void test_MULTIPLEPARAM_NOMUST_WITHDEFAULT_lastOption() throws Exception {
        // Local option with a default, so the test can check that an explicit value replaces the
        // default rather than being added to it.
        Option option = new Option("MULTIPLEPARAM_NOMUST_WITHDEFAULT", 5,
                Option.Parameter.ONE_OR_MORE_VALUES, Option.Presence.NOT_NECESSARY, "aDefault");
        OptionReader optionReader = new OptionReader(option);
        // readArgs also accepts the tokens directly as varargs instead of a prebuilt array.
        optionReader.readArgs(option.getName(), "parg1");

        // Only the given value is expected; the default "aDefault" must not be in the list once a
        // real value was read.
        Assert.assertEquals("wrong option values", Arrays.asList("parg1"), optionReader.getOptionValues(option));
    }
}
