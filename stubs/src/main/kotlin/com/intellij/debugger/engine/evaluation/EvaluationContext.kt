package com.intellij.debugger.engine.evaluation

import com.sun.jdi.VirtualMachine

/**
 * Stand-in for the host platform's evaluation context: the debug process it evaluates in.
 */
interface EvaluationContext {
    val debugProcess: VirtualMachine
}
