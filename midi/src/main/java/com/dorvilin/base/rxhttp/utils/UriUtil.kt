/*
 * Extension helpers on Uri that read a file size, a display name or a single column, or that find
 * a MediaStore entry by folder and file name. In length and displayName, file: Uris are read
 * straight from their path; other Uris go through the ContentResolver. Each cursor or descriptor
 * is closed by use.
 */
@file:JvmName("UriUtil")

package com.dorvilin.base.rxhttp.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

fun Uri?.length(context: Context): Long = length(context.contentResolver)

fun Uri?.length(contentResolver: ContentResolver): Long {
    // -1 means an unknown size: a null Uri, a null descriptor or a FileNotFoundException.
    if (this == null) return -1
    if (this.scheme == ContentResolver.SCHEME_FILE) {
        return File(this.path!!).length()
    }
    return try {
        contentResolver.openFileDescriptor(this, "r").use { fd ->
            fd?.statSize ?: -1
        }
    } catch (e: FileNotFoundException) {
        -1
    }
}

/**
 * Returns the display name for a Uri.
 *
 * @return the display name, or null
 */
fun Uri.displayName(context: Context): String? {
    if (this.scheme == ContentResolver.SCHEME_FILE) {
        return this.lastPathSegment
    }
    return getColumnValue(context.contentResolver, OpenableColumns.DISPLAY_NAME)
}

/**
 * 根据Uri查询指定列的值
 */
fun Uri.getColumnValue(
    contentResolver: ContentResolver,
    columnName: String
): String? = contentResolver.query(this, arrayOf(columnName), null, null, null)?.use {
    // Only the first row's first column is read; an empty or missing cursor yields null.
    if (it.moveToFirst()) {
        it.getString(0)
    } else {
        null
    }
}

/**
 * 根据[filename]和[relativePath]查询Uri，Android10以上才能使用
 */
fun Uri.query(context: Context, filename: String?, relativePath: String?): Uri? {
    if (filename.isNullOrEmpty() || relativePath.isNullOrEmpty()) {
        return null
    }
    //RELATIVE_PATH不允许以/开头，否则也应该查询不到数据
    var path = if (relativePath.startsWith("/")) relativePath.substring(1) else relativePath
    // The path is normalized to the RELATIVE_PATH form, so "/Download/Music" becomes
    // "Download/Music/".
    if (!path.endsWith("/")) path = "$path/"
    val contentResolver = context.contentResolver
    val selection = "${MediaStore.MediaColumns.RELATIVE_PATH}=" +
            "? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?"
    return contentResolver.query(
        this, arrayOf(MediaStore.MediaColumns._ID),
        selection, arrayOf(path, filename), null
    )?.use {
        // The first matching _ID is appended to the queried collection Uri, so id 42 gives
        // "<collection>/42".
        if (it.moveToFirst()) {
            ContentUris.withAppendedId(this, it.getLong(0))
        } else {
            null
        }
    }
}
