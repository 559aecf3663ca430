package callbacks

/** Hands a script to the page of the bridge (BridgeFragment runs it in its WebView). */
typealias JsCallback = (String) -> Unit
