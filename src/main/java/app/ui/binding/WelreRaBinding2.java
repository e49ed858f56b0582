/*
 * Binds the welre_ra2 layout but keeps only one reference: rootView holds the view found under
 * cs_root, not the inflated root passed to bind. bind still requires five other descendants and a
 * ConstraintLayout root before it constructs the binding. It throws a NullPointerException naming
 * the first view that is absent. There is no getRoot, so callers read the public rootView field
 * directly.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WelreRaBinding2 {
    /**
     * Typed View because cs_root is looked up without a cast. If the inflated root itself has the
     * cs_root ID, findViewById returns the root, and this field then refers to the root.
     */
    public final View rootView;

    /**
     * layoutRoot and five child views are accepted, but only csRoot is assigned; the others are
     * dropped after the call.
     */
    public WelreRaBinding2(ConstraintLayout layoutRoot, View csRoot, ConstraintLayout guideLineHintCl, TextView guideTitleTxt, TextView welreRaGainTxt, TextView welreRaGreetTxt, ConstraintLayout welreRaParentCl) {
        this.rootView = csRoot;
    }

    public static WelreRaBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false lets viewGroup supply layout params while attachment
        // stays under the branch below, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.welre_ra2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WelreRaBinding2 bind(View view) {
        View csRoot = view.findViewById(R.id.cs_root);
        String missingId;
        if (csRoot != null) {
            ConstraintLayout guideLineHintCl = (ConstraintLayout) view.findViewById(R.id.guide_line_hint_cl);
            if (guideLineHintCl != null) {
                TextView guideTitleTxt = (TextView) view.findViewById(R.id.guide_title_txt);
                if (guideTitleTxt != null) {
                    TextView welreRaGainTxt = (TextView) view.findViewById(R.id.welre_ra_gain_txt);
                    if (welreRaGainTxt != null) {
                        TextView welreRaGreetTxt = (TextView) view.findViewById(R.id.welre_ra_greet_txt);
                        if (welreRaGreetTxt != null) {
                            ConstraintLayout welreRaParentCl = (ConstraintLayout) view.findViewById(R.id.welre_ra_parent_cl);
                            if (welreRaParentCl != null) {
                                // The cast of view to ConstraintLayout comes only after all six
                                // lookups, so a missing child is reported even if the root has the
                                // wrong class.
                                return new WelreRaBinding2((ConstraintLayout) view, csRoot, guideLineHintCl, guideTitleTxt, welreRaGainTxt, welreRaGreetTxt, welreRaParentCl);
                            }
                            missingId = "welreRaParentCl";
                        } else {
                            missingId = "welreRaGreetTxt";
                        }
                    } else {
                        missingId = "welreRaGainTxt";
                    }
                } else {
                    missingId = "guideTitleTxt";
                }
            } else {
                missingId = "guideLineHintCl";
            }
        } else {
            missingId = "csRoot";
        }
        // With cs_root present but guide_line_hint_cl absent, the message is "Missing required
        // view with ID: guideLineHintCl", and the later IDs are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
