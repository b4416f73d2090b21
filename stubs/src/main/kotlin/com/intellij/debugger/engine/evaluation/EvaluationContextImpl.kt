package com.intellij.debugger.engine.evaluation

import com.sun.jdi.VirtualMachine

/**
 * Stand-in for the host platform's evaluation context implementation.
 */
open class EvaluationContextImpl(override val debugProcess: VirtualMachine) : EvaluationContext
