// Stand-in for the host app's module API (com.q2.module_interfaces, outside code served by no registry):
// an error a module hands back to the host, with the title and message to show.
package com.q2.module_interfaces.errors

class ModuleError(val title: String, val message: String)
