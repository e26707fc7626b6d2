package c.i.a.c;

/**
 * Stand-in for the infrared library: an on/off pattern (starting with on) at a carrier in Hz, in
 * the unit its type names.
 */
public class c_2 {
    public final d_2 type;
    public final int frequency;
    public final int[] pattern;

    public c_2(d_2 type, int frequency, int[] pattern) {
        this.type = type;
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
