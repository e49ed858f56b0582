package app.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Dialog helper.
 */
object DialogHelper {

    /**
     * Builds the arguments bundle of a dialog.
     *
     * @param type        dialog type
     * @param defaultText default content
     * @param maxLength   maximum length
     * @param title       dialog title
     * @param buttonText  button text
     * @return Bundle
     */
    fun createArgs(
        type: Int,
        defaultText: String?,
        maxLength: Int,
        title: String?,
        buttonText: String?
    ): Bundle {
        return Bundle().apply {
            putString("content", defaultText)
            putInt("type", type)
            putInt("max_length", maxLength)
            putString("title", title)
            putString("button_text", buttonText)
        }
    }

    fun createArgs(type: Int, text: String?, maxLength: Int): Bundle {
        // Title and button text are left null.
        return createArgs(type, text, maxLength, null, null)
    }

    /**
     * Shows the dialog of the given class if it is a DialogFragment.
     *
     * @param context         context whose class loader loads the class
     * @param fragmentManager fragment manager that shows the dialog
     * @param className       dialog class name, also used as tag
     * @param args            dialog args
     */
    fun showDialog(
        context: Context, fragmentManager: FragmentManager,
        className: String, args: Bundle?
    ) {
        // Any failure, from a missing class to a failed show, is printed and swallowed, and the
        // caller gets no signal.
        try {
            // initialize=false loads the class without running its static initializers, only to
            // check its type.
            val cls = Class.forName(className, false, context.classLoader)
            // Classes that are not a DialogFragment are ignored silently.
            if (!DialogFragment::class.java.isAssignableFrom(cls)) {
                return
            }
            val fragment =
                fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
                        as DialogFragment
            fragment.arguments = args
            // className doubles as the tag, so findFragmentByTag(className) finds this dialog.
            fragment.show(fragmentManager, className)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
