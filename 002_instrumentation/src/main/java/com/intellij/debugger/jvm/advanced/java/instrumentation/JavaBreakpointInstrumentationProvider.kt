package com.intellij.debugger.jvm.advanced.java.instrumentation

/**
 * File-private, so it is visible only inside this file.
 */
private val evaluationMethodName = "invoke"
