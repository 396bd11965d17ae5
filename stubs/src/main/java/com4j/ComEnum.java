/*
 * Stand-in for com4j and the Tobii TET COM server, used in place of
 * org.jvnet.com4j:com4j where there is no Windows COM (see README); the
 * simulated server is TetServerStandIn.
 */
package com4j;

/**
 * An enumeration whose constants stand for COM integer values.
 */
public interface ComEnum {

    /**
     * @return the COM value of the constant
     */
    int comEnumValue();
}
