package c.i.a.d;

/**
 * Stand-in for the infrared library: the kind of infrared emitter a device has. Actual is
 * Android's ConsumerIrManager (patterns in microseconds); None is a device without an emitter.
 */
public enum c_2 {
    Actual, None
}
