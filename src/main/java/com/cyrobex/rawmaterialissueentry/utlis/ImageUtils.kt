/*
 * Reads an image through the content resolver and either decodes it into an upright bitmap or
 * encodes its raw bytes as single-line Base64.
 */
package com.cyrobex.rawmaterialissueentry.utlis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import androidx.exifinterface.media.ExifInterface

object ImageUtils {
    /**
     * Decodes the image and turns it upright as its EXIF orientation says; null if it can't be read.
     */
    fun correctImageOrientation(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) return null
        val resolver = context.contentResolver
        // Decoding consumes the stream, so the EXIF data is read from a second, fresh stream of
        // the same URI.
        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val orientation = resolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
        // Only the three rotations are handled; flips, a normal orientation and a null from an
        // unopened stream all return the bitmap as decoded.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun uriToBase64(context: Context, uri: Uri): String? =
        context.contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
}
