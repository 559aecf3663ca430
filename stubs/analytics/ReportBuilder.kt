// Stand-in for the host app's analytics (outside service): the report is written to the log (Timber).
package analytics

import timber.log.Timber

class ReportBuilder {
    private val attributes = LinkedHashMap<String, Any?>()

    fun success(success: Boolean) = apply { attributes["success"] = success }

    fun loginMethod(method: String) = apply { attributes["loginMethod"] = method }

    fun errorMessage(message: String?) = apply { attributes["errorMessage"] = message }

    fun userId(userId: String) = apply { attributes["userId"] = userId }

    fun attribute(name: String, value: Any?) = apply { attributes[name] = value }

    fun send() {
        Timber.tag("Analytics").i("login %s", attributes)
    }
}
