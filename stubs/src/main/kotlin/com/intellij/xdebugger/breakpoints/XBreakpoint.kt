package com.intellij.xdebugger.breakpoints

/**
 * Stand-in for the host platform's breakpoint: the condition and the log expression a user set on
 * it, each null when not set.
 */
open class XBreakpoint<P>(
    val conditionExpression: String? = null,
    val logExpression: String? = null,
)
