/*
 * Stand-in for com4j and the Tobii TET COM server, used in place of
 * org.jvnet.com4j:com4j where there is no Windows COM (see README); the
 * simulated server is TetServerStandIn.
 */
package com4j;

/**
 * Creates COM objects; here the ones of the simulated Tobii TET server.
 */
public final class COM4J {

    private COM4J() {
    }

    /**
     * Creates the COM object of the given class id and returns it through
     * its primary interface.
     */
    public static <T extends Com4jObject> T createInstance(Class<T> primaryInterface, String clsid) {
        // Unlike com4j, this calls no COM.
        return TetServerStandIn.createInstance(primaryInterface, clsid);
    }
}
