package com.intellij.debugger.jvm.advanced.java.instrumentation

/**
 * Representation for different instrumentation types that can be set to breakpoint.
 */
internal enum class InstrumentationKind {
    /**
     * Specifies that this instrumentation should break suspend context only if its condition is true.
     */
    CONDITIONAL,

    /**
     * Specifies that this instrumentation should leave suspend context running.
     */
    LOGGING,
}
