/*
 * Stand-in for com4j and the Tobii TET COM server, used in place of
 * org.jvnet.com4j:com4j where there is no Windows COM (see README); the
 * simulated server is TetServerStandIn.
 */
package com4j;

/**
 * A COM object seen through one of its interfaces.
 */
public interface Com4jObject {

    /**
     * @return whether the object also implements the given interface
     */
    <T extends Com4jObject> boolean is(Class<T> comInterface);

    /**
     * @return the object seen through the given interface
     */
    <T extends Com4jObject> T queryInterface(Class<T> comInterface);

    /**
     * Subscribes the receiver to the object's events of the given event
     * interface; each event calls the receiver's method of that name.
     *
     * @return the cookie that ends the subscription
     */
    <T> EventCookie advise(Class<T> eventInterface, T receiver);
}
