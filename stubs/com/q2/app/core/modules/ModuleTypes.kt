// Stand-in for the host app's module registry (outside code: the host app is not rebuilt): module kinds.
package com.q2.app.core.modules

object ModuleTypes {
    const val AUTH_INBOUND_SSO = "authInboundSso"
}
