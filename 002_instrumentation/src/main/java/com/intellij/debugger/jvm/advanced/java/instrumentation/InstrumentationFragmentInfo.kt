/*
 * Holds the generated class's name, its entry method, that method's JVM descriptor and its
 * parameter names.
 */
package com.intellij.debugger.jvm.advanced.java.instrumentation

internal data class InstrumentationFragmentInfo(
    val className: String,
    val entryMethodName: String,
    val methodDescriptor: String,
    val parameterNames: List<String>,
)
