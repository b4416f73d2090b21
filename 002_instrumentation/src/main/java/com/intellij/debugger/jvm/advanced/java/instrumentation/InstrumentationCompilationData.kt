package com.intellij.debugger.jvm.advanced.java.instrumentation

import com.intellij.debugger.engine.evaluation.EvaluationContext
import com.intellij.debugger.requests.Requestor
import com.sun.jdi.ClassLoaderReference

/**
 * Package of the classes that instrumentation compiles.
 */
private const val INSTRUMENTATION_PACKAGE = "com.intellij.debugger.jvm.advanced.java.instrumentation.generated"

/**
 * FQN of the class compiled for the instrumentation of the given kind and id.
 */
internal fun instrumentationClassName(kind: InstrumentationKind, instrumentationId: Int): String =
    "$INSTRUMENTATION_PACKAGE.${kind.name.lowercase().replaceFirstChar { it.uppercase() }}Breakpoint$instrumentationId"

/**
 * Compiled instrumentation of one breakpoint, ready to be loaded into the debuggee.
 */
internal interface InstrumentationCompilationData {
    val instrumentationId: Int
    val diagnostic: DiagnosticInstrumentationData
    val instrumentationKind: InstrumentationKind
    var originalRequestor: Requestor?

    /**
     * FQN of the compiled class that holds the instrumentation.
     */
    val className: String
        get() = instrumentationClassName(instrumentationKind, instrumentationId)

    /**
     * Defines the compiled classes in the debuggee through the given class loader.
     */
    fun loadClasses(evaluationContext: EvaluationContext, classLoaderReference: ClassLoaderReference): Boolean
}
