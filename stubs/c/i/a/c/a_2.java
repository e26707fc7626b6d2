package c.i.a.c;

/**
 * Stand-in for the infrared library: turns a pattern into a frame for the emitter. Android's
 * ConsumerIrManager takes microseconds, so a pattern in carrier cycles is converted (a cycle lasts
 * 1,000,000 / carrier microseconds).
 */
public class a_2 {
    public a_2(c.i.a.d.c_2 emitterType) {
    }

    public c.i.a.d.a_2 a(c_2 pattern) {
        int[] micros = pattern.pattern.clone();
        if (pattern.type == d_2.Cycles) {
            for (int i = 0; i < micros.length; i++) {
                micros[i] = (int) Math.round(micros[i] * 1000000.0 / pattern.frequency);
            }
        }
        return new c.i.a.d.a_2(pattern.frequency, micros);
    }
}
