/*
 * Stand-in for com4j and the Tobii TET COM server, used in place of
 * org.jvnet.com4j:com4j where there is no Windows COM (see README); the
 * simulated server is TetServerStandIn.
 */
package com4j;

/**
 * An event subscription made with {@link Com4jObject#advise(Class, Object)}.
 */
public interface EventCookie {

    /**
     * Ends the subscription: no more events reach the receiver.
     */
    void close();
}
