// Stand-in for the host app's module registry (outside code: the host app is not rebuilt): the modules the
// host loaded, by kind.
package com.q2.app.core.modules

class MobModuleStore private constructor() {
    private val modules = HashMap<String, Any>()

    fun addModule(type: String, module: Any) {
        modules[type] = module
    }

    fun getModuleByType(moduleClass: Class<*>, type: String): Any? = modules[type]?.takeIf { moduleClass.isInstance(it) }

    companion object {
        private val instance = MobModuleStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
