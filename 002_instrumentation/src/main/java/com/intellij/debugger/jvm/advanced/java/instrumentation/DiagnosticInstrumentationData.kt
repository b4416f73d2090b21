package com.intellij.debugger.jvm.advanced.java.instrumentation

/**
 * What an instrumentation was compiled from, for reporting problems with it.
 */
internal data class DiagnosticInstrumentationData(
    val restrictToClass: String,
    val expression: String,
)
