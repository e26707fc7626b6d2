package c.e.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the infrared protocol library: one code as a carrier in Hz (a) and an on/off
 * pattern in carrier cycles (b), starting with on. The nested encoders build the protocols'
 * mark/space patterns from a code: a_3 NEC, b_2 RC5, c_2 RC6 (mode 0).
 */
public class a_2 {
    public final int a;
    public final int[] b;

    public a_2(int a, int[] b) {
        this.a = a;
        this.b = b;
    }

    /** Durations in microseconds, alternately on and off, as cycles of the carrier. */
    static a_2 fromMicros(int frequency, List<Integer> micros) {
        int[] cycles = new int[micros.size()];
        for (int i = 0; i < cycles.length; i++) {
            cycles[i] = (int) Math.round(micros.get(i) * (double) frequency / 1000000.0);
        }
        return new a_2(frequency, cycles);
    }

    /**
     * Bi-phase halves (true = on) of equal length merged into alternating durations, leading and
     * trailing off time dropped.
     */
    static a_2 fromHalves(int frequency, int halfMicros, List<Boolean> halves) {
        List<Integer> micros = new ArrayList<>();
        Boolean level = null;
        for (boolean on : halves) {
            if (micros.isEmpty() && !on) {
                continue;
            }
            if (level != null && level == on) {
                micros.set(micros.size() - 1, micros.get(micros.size() - 1) + halfMicros);
            } else {
                micros.add(halfMicros);
                level = on;
            }
        }
        if (level != null && !level) {
            micros.remove(micros.size() - 1);
        }
        return fromMicros(frequency, micros);
    }

    /** NEC at 38 kHz: 9 ms leader, 4.5 ms space, the bits most significant first, a stop mark. */
    public static final class a_3 {
        public static a_2 a(int bits, int code) {
            List<Integer> micros = new ArrayList<>();
            micros.add(9000);
            micros.add(4500);
            for (int i = bits - 1; i >= 0; i--) {
                micros.add(560);
                micros.add(((code >>> i) & 1) == 1 ? 1690 : 560);
            }
            micros.add(560);
            return fromMicros(38000, micros);
        }
    }

    /**
     * RC5: a start bit 1, then the code's 13 low bits (field, toggle, 5 address and 6 command bits),
     * bi-phase with 889 us halves, 1 = off then on.
     */
    public static final class b_2 {
        public static a_2 a(int frequency, int code) {
            List<Boolean> halves = new ArrayList<>();
            for (int i = 13; i >= 0; i--) {
                boolean one = i == 13 || ((code >>> i) & 1) == 1;
                halves.add(!one);
                halves.add(one);
            }
            return fromHalves(frequency, 889, halves);
        }
    }

    /**
     * RC6 mode 0: leader (6 halves on, 2 off), start bit 1, mode 000, a double-length trailer bit
     * 0, then the code's 16 low bits (8 address, 8 command), 444 us halves, 1 = on then off.
     */
    public static final class c_2 {
        public static a_2 a(int frequency, int code) {
            List<Boolean> halves = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                halves.add(i < 6);
            }
            addBit(halves, true, 1);
            for (int i = 0; i < 3; i++) {
                addBit(halves, false, 1);
            }
            addBit(halves, false, 2);
            for (int i = 15; i >= 0; i--) {
                addBit(halves, ((code >>> i) & 1) == 1, 1);
            }
            return fromHalves(frequency, 444, halves);
        }

        private static void addBit(List<Boolean> halves, boolean one, int length) {
            for (int i = 0; i < 2 * length; i++) {
                halves.add(i < length == one);
            }
        }
    }
}
