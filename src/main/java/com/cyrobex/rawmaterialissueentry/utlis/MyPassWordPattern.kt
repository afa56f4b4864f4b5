package com.cyrobex.rawmaterialissueentry.utlis

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Shows each password character as an asterisk, following the text as it is typed.
 */
class MyPassWordPattern : PasswordTransformationMethod() {
    /**
     * The result wraps source instead of copying it, so the length follows the typing. Every index
     * reads '*', so the base class's brief display of the last character never shows.
     */
    override fun getTransformation(source: CharSequence, view: View): CharSequence =
        object : CharSequence {
            override val length get() = source.length
            override fun get(index: Int) = '*'
            // For example, subSequence(2, 5) is "***".
            override fun subSequence(startIndex: Int, endIndex: Int) = "*".repeat(endIndex - startIndex)
            override fun toString() = "*".repeat(length)
        }
}
