package c.i.a;

import android.app.Application;
import android.content.Context;
import android.hardware.ConsumerIrManager;

import c.i.a.d.c_2;

/**
 * Stand-in for the infrared library: finds the device's emitter and hands frames to it through
 * Android's ConsumerIrManager. On a device without an emitter nothing is sent. The emitter itself
 * is the device's.
 */
public class a_2 {
    private final Context context;
    private c_2 type = c_2.None;
    private ConsumerIrManager transmitter;

    public a_2(Application application) {
        context = application;
    }

    /** Detects the emitter. */
    public c_2 a() {
        ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return manager != null && manager.hasIrEmitter() ? c_2.Actual : c_2.None;
    }

    /** Creates the transmitter for the emitter type. */
    public void a(c_2 emitterType) {
        type = emitterType;
        b();
    }

    /** Sends one frame. */
    public void a(c.i.a.d.a_2 frame) {
        if (transmitter != null) {
            transmitter.transmit(frame.frequency, frame.pattern);
        }
    }

    /** Starts (or restarts) the transmitter. */
    public void b() {
        transmitter = type == c_2.Actual
                ? (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE) : null;
    }

    /** Stops the transmitter. */
    public void c() {
        transmitter = null;
    }
}
