/*
 * Rewrites a URL so its query string carries the mobile client parameters, while keeping its base
 * address and any "#/" route. addMobileParameters splits the URL into base, query and route with
 * destructureURL, adds each missing key using values from the settings JSON, then rebuilds the URL
 * with constructUrl. The "native" value is a comma list built from boolean flags in the same
 * settings. The class keeps no state besides the settings object passed in.
 */
package com.q2.app.core.online.utils

import org.json.JSONObject

class URLManipulator(private val settings: JSONObject) {

    /**
     * Adds "&" only when the query already has content, so a new query never starts with a
     * separator.
     */
    private fun addParameter(params: String, parameter: String) : String =
        if (params.isEmpty()) parameter else "$params&$parameter"

    private fun constructUrl(baseUrl: String, params: String, route: String) : String {
        // Example: baseUrl "base", params "a=1" and route "home" give "base?a=1#/home"; an empty
        // part drops its "?" or "#/".
        val paramsStr = if (params.isNotEmpty()) "$baseUrl?$params" else baseUrl
        return if (route.isNotEmpty()) "$paramsStr#/$route" else paramsStr
    }

    private fun createNativeFeaturesParameter() : String {
        // optBoolean treats missing flags as false; with only nativeLogin and push set the result
        // is "login,push", and with none set it is empty.
        return mutableListOf<String>().apply {
            if (settings.optBoolean("nativeLogin")) add("login")
            if (settings.optBoolean("nativeMenu")) add("menu")
            if (settings.optBoolean("nativeMrdc")) add("mrdc")
            if (settings.optBoolean("push")) add("push")
            if (settings.optBoolean("appRatings")) add("rate")
        }.joinToString(",")
    }

    private fun destructureURL(url: String) : Map<String, String> {
        // The route is split off first, so a "?" after "#/" stays in the route instead of the
        // query.
        val (urlAndParameters, route) = splitUrlAndRoute(url)
        val (baseUrl, params) = splitUrlAndParameters(urlAndParameters)
        return mapOf(
            "baseUrl" to baseUrl,
            "params" to params,
            "route" to route
        )
    }

    private fun splitUrlAndParameters(url: String) : List<String> {
        return if (url.contains("?")) {
            // limit = 2 keeps any later "?" inside the parameter half.
            url.split("?", limit = 2)
        } else {
            listOf(url, "")
        }
    }

    private fun splitUrlAndRoute(url: String) : List<String> {
        return if (url.contains("#/")) {
            url.split("#/", limit = 2)
        } else {
            listOf(url, "")
        }
    }

    fun addMobileParameters(url: String) : String {
        val urlParts = destructureURL(url)

        var otherParameters = urlParts["params"]!!
        // Each key is checked by substring against the whole query, so a value the caller already
        // supplied is kept rather than added twice.
        if (!otherParameters.contains("fw")) {
            // JSONObject.get throws JSONException if the settings lack this key.
            otherParameters = addParameter(otherParameters, "fw=${settings["frameworkVersion"]}")
        }
        if (!otherParameters.contains("target")) {
            otherParameters = addParameter(otherParameters, "target=android")
        }
        if (!otherParameters.contains("cversion")) {
            otherParameters = addParameter(otherParameters, "cversion=${settings["versionName"]}")
        }
        if (!otherParameters.contains("native")) {
            otherParameters = addParameter(otherParameters, "native=${createNativeFeaturesParameter()}")
        }

        return constructUrl(urlParts["baseUrl"]!!, otherParameters, urlParts["route"]!!)
    }
}
