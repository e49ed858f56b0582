/*
 * Binds the svga layout: inflate builds the tree and bind collects two SVGAImageView players, a
 * close image and an inner container with id clRoot, then wraps them with the root
 * ConstraintLayout. The lookups run in sequence and stop at the first id not found, and that id's
 * name goes into the NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

import cn.lannenia.peanut.R;

public final class SvgaBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SVGAImageView buttonSvga;

    @NonNull
    public final ImageView closeImg;

    @NonNull
    public final SVGAImageView imageSvga;

    public SvgaBinding(
            @NonNull ConstraintLayout root, @NonNull SVGAImageView buttonSvga, @NonNull ConstraintLayout clRoot,
            @NonNull ImageView closeImg, @NonNull SVGAImageView imageSvga) {
        this.root = root;
        this.buttonSvga = buttonSvga;
        this.closeImg = closeImg;
        this.imageSvga = imageSvga;

    }

    @NonNull
    public ConstraintLayout getRoot() {
		return root;
	}

    @NonNull
    public static SvgaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SvgaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The false argument keeps the layout root as the returned view. Attaching is done by hand
        // below, and it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.svga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SvgaBinding bind(@NonNull View rootView) {
        String missingId;
        missingId: {
            // For example, if buttonSvga is present but clRoot is not, the break leaves missingId
            // as "clRoot", and the exception reports that name.
            missingId = "buttonSvga";
            SVGAImageView buttonSvga = rootView.findViewById(R.id.buttonSvga);
            if (buttonSvga == null) {
                break missingId;
            }

            missingId = "clRoot";
            // clRoot is searched like any child. If the root itself carries this id, findViewById
            // returns the root, because the search starts with the view it is called on.
            ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
            if (clRoot == null) {
                break missingId;
            }

            missingId = "closeImg";
            ImageView closeImg = rootView.findViewById(R.id.closeImg);
            if (closeImg == null) {
                break missingId;
            }

            missingId = "imageSvga";
            SVGAImageView imageSvga = rootView.findViewById(R.id.imageSvga);
            if (imageSvga == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // after every lookup has already succeeded.
            return new SvgaBinding((ConstraintLayout) rootView, buttonSvga, clRoot, closeImg, imageSvga);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
