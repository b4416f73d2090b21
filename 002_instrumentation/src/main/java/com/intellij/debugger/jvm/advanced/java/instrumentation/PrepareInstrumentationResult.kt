package com.intellij.debugger.jvm.advanced.java.instrumentation

/**
 * Result of preparing a breakpoint for instrumentation.
 */
interface PrepareInstrumentationResult
