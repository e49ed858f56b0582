/*
 * Wraps the web_upload layout, with its back image, copy text, three hints, divider line, title
 * and URL text. inflate creates the tree and optionally attaches it, then passes the root to bind.
 * bind checks eight required children in a fixed order and throws on the first one that is absent.
 * The constructor then stores the root, back image, copy text and URL text as final fields.
 */
package app.ui.binding;

import cn.lannenia.peanut.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebUploadBinding {
    public final ImageView backImg;
    public final TextView copyText;
    public final ConstraintLayout root;
    public final TextView urlText;

    /**
     * Inflates with no parent and without attaching, so the addView branch is never taken.
     */
    public static WebUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The detached inflate lets parent provide layout params. When z is true the view is added
     * explicitly, which requires a non-null parent.
     */
    public static WebUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View view = inflater.inflate(R.layout.web_upload, parent, false);
        if (z) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Only the earliest missing ID in this nested order is reported. For example, a layout lacking
     * both web_upload_hint1_txt and web_upload_url_txt reports webUploadHint1Txt.
     */
    public static WebUploadBinding bind(View view) {
        String str;
        ImageView imageView = (ImageView) view.findViewById(R.id.web_upload_back_img);
        if (imageView == null) {
            str = "webUploadBackImg";
        } else {
            TextView textView = (TextView) view.findViewById(R.id.web_upload_copy_txt);
            if (textView == null) {
                str = "webUploadCopyTxt";
            } else {
                TextView textView2 = (TextView) view.findViewById(R.id.web_upload_hint0_txt);
                if (textView2 == null) {
                    str = "webUploadHint0Txt";
                } else {
                    TextView textView3 = (TextView) view.findViewById(R.id.web_upload_hint1_txt);
                    if (textView3 == null) {
                        str = "webUploadHint1Txt";
                    } else {
                        TextView textView4 = (TextView) view.findViewById(R.id.web_upload_hint2_txt);
                        if (textView4 == null) {
                            str = "webUploadHint2Txt";
                        } else {
                            // The divider is fetched as a plain View, so any view class passes,
                            // and only its presence is checked.
                            View findViewById = view.findViewById(R.id.web_upload_line_v);
                            if (findViewById == null) {
                                str = "webUploadLineV";
                            } else {
                                TextView textView5 = (TextView) view.findViewById(R.id.web_upload_title_txt);
                                if (textView5 == null) {
                                    str = "webUploadTitleTxt";
                                } else {
                                    TextView textView6 = (TextView) view.findViewById(R.id.web_upload_url_txt);
                                    if (textView6 != null) {
                                        // The root must be a ConstraintLayout or this cast throws.
                                        // Several TextView arguments sit next to each other, so
                                        // reordering them compiles but binds copyText or urlText
                                        // to the wrong view.
                                        return new WebUploadBinding((ConstraintLayout) view, imageView, textView, textView2, textView3, textView4, findViewById, textView5, textView6);
                                    }
                                    str = "webUploadUrlTxt";
                                }
                            }
                        }
                    }
                }
            }
        }
        // Single failure exit, reached from any branch whose lookup returned null, with str naming
        // that lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public WebUploadBinding(ConstraintLayout root, ImageView backImg, TextView copyText, TextView hint0Text, TextView hint1Text, TextView hint2Text, View lineV, TextView titleText, TextView urlText) {
        this.root = root;
        this.backImg = backImg;
        this.copyText = copyText;
        this.urlText = urlText;
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
