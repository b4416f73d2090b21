package com.intellij.debugger.jvm.advanced.java.instrumentation

import com.intellij.debugger.engine.SuspendContext
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint

/**
 * Registered by the tests' plugin.xml ahead of the real provider: notes that it was asked and
 * answers nothing.
 */
class RecordingProvider : JvmBreakpointInstrumentationProvider {
    override fun getInstrumentationClassName(project: Project, xBreakpoint: XBreakpoint<*>): String? {
        asked.add(this)
        return null
    }

    override fun prepareForInstrumentation(
        project: Project, xBreakpoint: XBreakpoint<*>, restrictToClass: String, suspendContext: SuspendContext,
    ): PrepareInstrumentationResult? = null

    companion object {
        val asked = mutableListOf<JvmBreakpointInstrumentationProvider>()
    }
}

/**
 * Answers only for a breakpoint whose condition is [MARKER].
 */
class MarkerProvider : JvmBreakpointInstrumentationProvider {
    override fun getInstrumentationClassName(project: Project, xBreakpoint: XBreakpoint<*>): String? =
        if (xBreakpoint.conditionExpression == MARKER) "marker.Instrumentation" else null

    override fun prepareForInstrumentation(
        project: Project, xBreakpoint: XBreakpoint<*>, restrictToClass: String, suspendContext: SuspendContext,
    ): PrepareInstrumentationResult? = null

    companion object {
        const val MARKER = "marker"
    }
}
