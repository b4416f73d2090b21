package com.intellij.debugger.engine

import com.sun.jdi.StackFrame

/**
 * Stand-in for the host platform's suspend context: the frame the debuggee stopped in.
 */
open class SuspendContext(val frame: StackFrame)
