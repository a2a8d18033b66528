package com.sellerex.id.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Draws each path with its paint; the paths, drawn in a 16-unit box, are scaled to width by height pixels. */
class IconDrawable(val name: String, private val width: Float, private val height: Float, private val paths: Array<Pair<Path, Paint>>) : Drawable() {
    override fun draw(canvas: Canvas) {
        val matrix = Matrix().apply {
            setScale(width / 16f, height / 16f)
            postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        }
        paths.forEach { (path, paint) -> canvas.drawPath(Path().also { path.transform(matrix, it) }, paint) }
    }

    override fun getIntrinsicWidth() = width.toInt()

    override fun getIntrinsicHeight() = height.toInt()

    override fun setAlpha(alpha: Int) = paths.forEach { it.second.alpha = alpha }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paths.forEach { it.second.colorFilter = colorFilter }
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** Gives the view a shadow of color, radius and offset (in pixels). */
fun ImageView.addShadow(color: Int, radius: Float, dx: Float, dy: Float) {
    outlineProvider = android.view.ViewOutlineProvider.BOUNDS
    elevation = radius
    translationZ = dy
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) outlineSpotShadowColor = color
}
