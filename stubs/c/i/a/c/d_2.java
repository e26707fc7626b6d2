package c.i.a.c;

/**
 * Stand-in for the infrared library: the unit of a pattern, carrier cycles or microseconds.
 */
public enum d_2 {
    Cycles, Microseconds
}
