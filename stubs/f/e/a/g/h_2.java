/*
 * Stand-in for the one-key (carrier) login SDK that app/ui/util/LoginHelper wraps, under the
 * names the code calls it by; no registry serves it, and it talks only to the carriers. It never
 * signs anyone in: the sign-in page does not open, and a listener given is told so.
 */
package f.e.a.g;

/** Listener: whether the sign-in page opened. */
public interface h_2 {
    void a(int code, String result);
}
