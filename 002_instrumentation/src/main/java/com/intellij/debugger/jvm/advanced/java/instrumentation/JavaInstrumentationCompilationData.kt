/*
 * Carries one compiled breakpoint expression, with its kind, id, descriptor and parameter names,
 * and can define its classes in the debuggee.
 */
package com.intellij.debugger.jvm.advanced.java.instrumentation

import com.intellij.debugger.engine.evaluation.EvaluationContext
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.engine.evaluation.TextWithImports
import com.intellij.debugger.requests.Requestor
import com.intellij.debugger.ui.impl.watch.CompilingEvaluator
import com.intellij.openapi.compiler.ClassObject
import com.sun.jdi.ClassLoaderReference

internal class JavaInstrumentationCompilationData(
    override val instrumentationId: Int,
    override val diagnostic: DiagnosticInstrumentationData,
    override val instrumentationKind: InstrumentationKind,
    var classObjects: Collection<ClassObject>? = null,
    var text: TextWithImports? = null,
    override var originalRequestor: Requestor? = null,
    var methodDescriptor: String? = null,
    var parameterNames: List<String>? = null,
) : InstrumentationCompilationData {
    /**
     * Defines the compiled classes through the given class loader in the target VM; classObjects
     * must be set beforehand, or the !! throws.
     */
    override fun loadClasses(
        evaluationContext: EvaluationContext,
        classLoaderReference: ClassLoaderReference
    ): Boolean {
        CompilingEvaluator.defineClassesForEvaluation(
            classObjects = classObjects!!,
            evaluationContext = evaluationContext as EvaluationContextImpl,
            debugProcess = evaluationContext.debugProcess,
            classLoaderRef = classLoaderReference,
            topLevelParentClassName = className,
            flagModified = false,
        )

        // Returns true whenever the define call comes back; anything it throws propagates to the
        // caller instead of giving a false result.
        return true
    }
}
