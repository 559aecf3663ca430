package com.pridalia.dps.mobile.sdk.bridge.controller

import android.webkit.WebChromeClient

/** Chrome client of the bridge page: the WebView's own handling of dialogs, titles and progress. */
class BridgeChromeClient : WebChromeClient()
