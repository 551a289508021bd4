package ru.brisarex

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of the app's layouts.
 */
class AppWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
