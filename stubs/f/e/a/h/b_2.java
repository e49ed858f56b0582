/*
 * Stand-in for the one-key (carrier) login SDK that app/ui/util/LoginHelper wraps, under the
 * names the code calls it by; no registry serves it, and it talks only to the carriers. It never
 * signs anyone in: the sign-in page does not open, and a listener given is told so.
 */
package f.e.a.h;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/** The sign-in page's look; its builder (b_3) keeps the values it is given. */
public final class b_2 {

    public final List<Object> values;

    b_2(List<Object> values) {
        this.values = values;
    }

    public static final class b_3 {
        /**
         * Each setter of this stub only appends its arguments to this list in call order, so the
         * list does not record which option a value was meant for and a repeated setter adds a
         * second entry; the SDK's builder instead sets the sign-in page option that each of its
         * setters stands for.
         */
        private final List<Object> values = new ArrayList<>();

        public b_3 o(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 i(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 c(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 b(String p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 d(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 d(Drawable p0) {
            values.add(p0);
            return this;
        }

        public b_3 f(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 h(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 j(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 k(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 i(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(Drawable p0) {
            values.add(p0);
            return this;
        }

        public b_3 f(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 e(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 g(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 e(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 m(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 n(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 l(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 c(Drawable p0) {
            values.add(p0);
            return this;
        }

        public b_3 c(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 b(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(String p0) {
            values.add(p0);
            return this;
        }

        public b_3 d(int p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(String p0, String p1) {
            values.add(p0); values.add(p1);
            return this;
        }

        public b_3 b(String p0, String p1) {
            values.add(p0); values.add(p1);
            return this;
        }

        public b_3 a(String p0, String p1, String p2, String p3, String p4) {
            values.add(p0); values.add(p1); values.add(p2); values.add(p3); values.add(p4);
            return this;
        }

        public b_3 a(int p0, int p1) {
            values.add(p0); values.add(p1);
            return this;
        }

        public b_3 g(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 b(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_3 b(int p0, int p1) {
            values.add(p0); values.add(p1);
            return this;
        }

        public b_3 a(int p0, int p1, int p2, int p3) {
            values.add(p0); values.add(p1); values.add(p2); values.add(p3);
            return this;
        }

        public b_3 b(Drawable p0) {
            values.add(p0);
            return this;
        }

        public b_3 e(Drawable p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(Toast p0) {
            values.add(p0);
            return this;
        }

        public b_3 c(String p0) {
            values.add(p0);
            return this;
        }

        public b_3 a(View p0, boolean p1, int p2, int p3, int p4, int p5, f.e.a.g.a p6) {
            values.add(p0); values.add(p1); values.add(p2); values.add(p3); values.add(p4); values.add(p5); values.add(p6);
            return this;
        }

        public b_3 a(View p0) {
            values.add(p0);
            return this;
        }

        public b_3 h(boolean p0) {
            values.add(p0);
            return this;
        }

        public b_2 a() {
            return new b_2(new ArrayList<>(values));
        }
    }
}
