package c.i.a.d;

/**
 * Stand-in for the infrared library: one frame ready for the emitter, its carrier in Hz and its
 * on/off pattern in microseconds (starting with on).
 */
public class a_2 {
    public final int frequency;
    public final int[] pattern;

    public a_2(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
