/*
 * Glide extensions for ImageView that accept a String URL, a Uri or a File. The caller's lambda
 * configures a fresh RequestOptions, and by default the app logo is used as both placeholder and
 * error image. Nothing is loaded when the view's context is an Activity that is already destroyed.
 * String URLs are first made absolute against the image host, and a null URL stays null.
 */
package com.caltabex.midi.helper

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.caltabex.midi.R
import java.io.File

// Relative paths are resolved against the image host
private fun imageFullURL(url: String?): String {
    return if (url != null && url.startsWith("http")) url else "http://images.example/${url}"
}

fun ImageView.loadAvatar(
    url: String?,
    builder: (RequestOptions) -> Unit = {
        it.placeholder(R.mipmap.app_logo)
        it.error(R.mipmap.app_logo)
    }
) {
    // Delegates to the String overload, so the same host prefixing and destroyed-activity check
    // apply.
    load(url, builder);
}


fun ImageView.load(
    url: String?,
    builder: (RequestOptions) -> Unit = {
        it.placeholder(R.mipmap.app_logo)
        it.error(R.mipmap.app_logo)
    }
) {
    // Glide.with throws for a destroyed Activity, so the load is skipped instead.
    if (context is Activity) {
        if ((context as Activity).isDestroyed) {
            return
        }
    }
    val options = RequestOptions()
    // The builder mutates the options in place before they are applied.
    builder(options)
    Glide.with(context).load(url?.let { imageFullURL(it) }).apply(options).into(this)
}

fun ImageView.load(
    uri: Uri?,
    builder: (RequestOptions) -> Unit = {
        it.placeholder(R.mipmap.app_logo)
        it.error(R.mipmap.app_logo)
    }
) {
    if (context is Activity) {
        if ((context as Activity).isDestroyed) {
            return
        }
    }
    val options = RequestOptions()
    builder(options)
    Glide.with(context).load(uri).apply(options).into(this)
}

fun ImageView.load(
    file: File?,
    builder: (RequestOptions) -> Unit = {
        it.placeholder(R.mipmap.app_logo)
        it.error(R.mipmap.app_logo)
    }
) {
    if (context is Activity) {
        if ((context as Activity).isDestroyed) {
            return
        }
    }
    val options = RequestOptions()
    builder(options)
    Glide.with(context).load(file).apply(options).into(this)
}
