package com.intellij.debugger.ui.impl.watch

import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.openapi.compiler.ClassObject
import com.sun.jdi.ClassLoaderReference
import com.sun.jdi.VirtualMachine

/**
 * Stand-in for the host platform's evaluator. The host would define the classes in the debuggee
 * through the class loader; this stand-in keeps each request in [definitions] for the host to read.
 */
class CompilingEvaluator {
    /**
     * One request to define classes in the debuggee.
     */
    data class Definition(
        val classObjects: Collection<ClassObject>,
        val debugProcess: VirtualMachine,
        val classLoaderRef: ClassLoaderReference,
        val topLevelParentClassName: String?,
        val flagModified: Boolean,
    )

    companion object {
        val definitions = mutableListOf<Definition>()

        fun defineClassesForEvaluation(
            classObjects: Collection<ClassObject>,
            evaluationContext: EvaluationContextImpl,
            debugProcess: VirtualMachine,
            classLoaderRef: ClassLoaderReference,
            topLevelParentClassName: String?,
            flagModified: Boolean,
        ) {
            definitions.add(Definition(classObjects, debugProcess, classLoaderRef, topLevelParentClassName, flagModified))
        }
    }
}
