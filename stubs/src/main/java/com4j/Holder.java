/*
 * Stand-in for com4j and the Tobii TET COM server, used in place of
 * org.jvnet.com4j:com4j where there is no Windows COM (see README); the
 * simulated server is TetServerStandIn.
 */
package com4j;

/**
 * Holds a value passed out of a COM method.
 */
public final class Holder<T> {

    /** the held value */
    public T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }
}
