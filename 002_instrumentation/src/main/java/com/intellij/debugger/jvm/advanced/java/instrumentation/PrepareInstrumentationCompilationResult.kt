/*
 * Pairs the generated method's description with the data that loads its compiled classes.
 */
package com.intellij.debugger.jvm.advanced.java.instrumentation

internal data class PrepareInstrumentationCompilationResult(
    val fragmentInfo: InstrumentationFragmentInfo,
    val compilationData: InstrumentationCompilationData,
) : PrepareInstrumentationResult
