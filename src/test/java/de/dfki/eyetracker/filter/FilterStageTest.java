/*
 * Parameterized JUnit test that runs every test method once per row of filterstages, passing each
 * row's class name and preference node to the constructor. createFilterStage turns that name into
 * an initialized stage by reflection.
 */
package de.dfki.eyetracker.filter;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collection;
import java.util.prefs.Preferences;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(value = Parameterized.class)
public class FilterStageTest {

    private String name;

    private Preferences prefs;


    @Parameterized.Parameters
    public static Collection<Object[]> filterstages() {
        // Each row is {fully qualified class name, preferences}; both rows pass null preferences.
        return Arrays.asList(new Object[][] {
                {"de.dfki.eyetracker.filter.impl.PixelCoordsFilter", null},
                {"de.dfki.eyetracker.filter.impl.SingleCoordCombinationFilter", null},
        });
    }


    public FilterStageTest(String name, Preferences prefs) {
        this.name = name;
        this.prefs = prefs;
    }


    /**
     * Loads the class named by this row, which must have a public no-argument constructor, then
     * calls initialize with the given preferences before returning the stage; reflection and
     * initialize failures propagate as exceptions.
     */
    public FilterStage createFilterStage(Preferences custom) throws Exception {
        // The cast is unchecked, so a class that does not implement FilterStage surfaces as a
        // ClassCastException when the new instance is assigned, not here.
        Class<FilterStage> c = (Class<FilterStage>) Class.forName(name);
        Constructor<FilterStage> constr = c.getConstructor();
        FilterStage stage = constr.newInstance();
        stage.initialize(custom);
        return stage;
    }

    @Test
    public void testDefaultPreferences() {
    }

    @Test
    public void testSetPreference() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testGetPreference() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testProcessSystemEvent() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testProcessTrackingEvent() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testConnectToOutput() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testDisconnectFromOutput() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testGetInput() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testGetOutput() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testGetPreviousStage() {
        Assert.fail("Not yet implemented");
    }

    @Test
    public void testGetNextStages() {
        Assert.fail("Not yet implemented");
    }
}
