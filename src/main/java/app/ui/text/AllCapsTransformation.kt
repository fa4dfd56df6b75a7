/*
 * Shows a view's text in upper case while the stored text stays unchanged, using the device locale
 * and ignoring focus changes.
 */
package app.ui.text

import android.graphics.Rect
import android.text.method.TransformationMethod
import android.view.View

class AllCapsTransformation : TransformationMethod {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        // Uppercasing follows the view's configuration locale; empty input comes back as the same
        // object.
        return if (source.isNotEmpty()) source.toString()
            .uppercase(view.context.resources.configuration.locale) else source
    }

    override fun onFocusChanged(
        view: View,
        sourceText: CharSequence,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {

    }
}
