/*
 * Stand-in for the one-key (carrier) login SDK that app/ui/util/LoginHelper wraps, under the
 * names the code calls it by; no registry serves it, and it talks only to the carriers. It never
 * signs anyone in: the sign-in page does not open, and a listener given is told so.
 */
package f.e.a;

import android.content.Context;

import f.e.a.g.InitListener;
import f.e.a.g.d_2;
import f.e.a.g.g_2;
import f.e.a.g.h_2;
import f.e.a.h.b_2;

/** The SDK's entry (one instance, d()). */
public final class a {

    /** Code the SDK answers with when no carrier sign-in can be had here. */
    public static final int UNAVAILABLE = 1023;
    private static final a INSTANCE = new a();

    private int logLevel;
    private boolean debug;
    private b_2 config;
    private d_2 authListener;
    private f.e.a.g.a actionListener;

    public static a d() {
        return INSTANCE;
    }

    /** Log level. */
    public void a(int level) {
        logLevel = level;
    }

    public void a(boolean debug) {
        this.debug = debug;
    }

    /** Initialisation: fails, as no carrier service is reachable. */
    public void a(Context context, String appId, InitListener listener) {
        listener.a(UNAVAILABLE, "one-key login unavailable");
    }

    public void a(d_2 listener) {
        authListener = listener;
    }

    public void a(b_2 config) {
        this.config = config;
    }

    /** Opens the sign-in page: it does not open; the open listener is told so, the login listener hears nothing. */
    public void a(boolean customPage, h_2 openListener, g_2 loginListener) {
        if (openListener != null) {
            openListener.a(UNAVAILABLE, "one-key login unavailable");
        }
    }

    public void a(f.e.a.g.a listener) {
        actionListener = listener;
    }

    /** Closes the sign-in page (none is open). */
    public void a() {
        config = null;
    }

    /** Drops the listeners. */
    public void b() {
        authListener = null;
        actionListener = null;
    }

    /** Drops the page's own listeners. */
    public void c() {
        actionListener = null;
    }
}
