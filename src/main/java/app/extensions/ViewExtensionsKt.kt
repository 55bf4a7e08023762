/*
 * Binds optional images and text to views, showing each view only when there is content and
 * collapsing it with GONE otherwise.
 */
@file:JvmName("ViewExtensionsKt")

package app.extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView

fun ImageView.setImageOrHide(imageResource: Int?) {
  when(imageResource) {
    null -> {
      this.visibility = View.GONE
    }
    else -> {
      this.visibility = View.VISIBLE
      this.setImageResource(imageResource)
    }
  }
}

fun View.setVisibleIf(visible: Boolean) {
  when(visible) {
    true -> this.visibility = View.VISIBLE
    else -> this.visibility = View.GONE
  }
}

private fun String?.hasText() = this != null && !this.isBlank()

fun TextView.bindText(text: String?) {
  this.text = text
  setVisibleIf(text.hasText())
}

/**
 * Applies the same visibility to the parent, so blank text collapses its container too; a parent
 * that is not a View makes the cast throw.
 */
fun TextView.bindTextAndParent(text: String?) {
  val textVisible = text.hasText()
  this.text = text
  setVisibleIf(textVisible)
  (parent as View).setVisibleIf(textVisible)
}
