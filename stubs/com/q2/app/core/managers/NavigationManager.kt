// Stand-ins for screens and parts of the host app (outside code: the host app is not rebuilt). EventBusIndex
// names them as subscribers of the host's events; the host registers them on its bus, nothing here does.
package com.q2.app.core.managers

class NavigationManager
