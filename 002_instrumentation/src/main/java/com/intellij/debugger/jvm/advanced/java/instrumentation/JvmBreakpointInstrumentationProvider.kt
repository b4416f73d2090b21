/*
 * Declares the extension point for breakpoint instrumentation and lets callers ask every
 * registered provider in list order, taking the first non-null answer.
 */
package com.intellij.debugger.jvm.advanced.java.instrumentation

import com.intellij.debugger.engine.SuspendContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint

/**
 * Provides necessary information to be able to set breakpoint to the
 * instrumented breakpoint.
 */
interface JvmBreakpointInstrumentationProvider {

    /**
     * @return FQN of instrumentation class for given [xBreakpoint].
     */
    fun getInstrumentationClassName(project: Project, xBreakpoint: XBreakpoint<*>): String?

    /**
     * Precompiles instrumentation code.
     */
    fun prepareForInstrumentation(
        project: Project,
        xBreakpoint: XBreakpoint<*>,
        restrictToClass: String,
        suspendContext: SuspendContext,
    ): PrepareInstrumentationResult?

    companion object {
        // @JvmField exposes the extension point to Java as a plain static field.
        @JvmField
        val EP_NAME: ExtensionPointName<JvmBreakpointInstrumentationProvider> =
            ExtensionPointName.create(
                "com.intellij.debugger.jvmBreakpointInstrumentationProvider"
            )

        @JvmStatic
        fun getInstrumentationClassNameIfPossible(
            project: Project,
            xBreakpoint: XBreakpoint<*>,
        ): String? {
            // A provider that returns null is skipped; null overall means no registered provider
            // handles this breakpoint.
            return EP_NAME.getExtensionList()
                .firstNotNullOfOrNull { it.getInstrumentationClassName(project, xBreakpoint) }
        }

        @JvmStatic
        fun prepareForInstrumentationIfPossible(
            project: Project,
            xBreakpoint: XBreakpoint<*>,
            restrictToClass: String,
            suspendContext: SuspendContext,
        ): PrepareInstrumentationResult? {
            // Providers are tried in turn until one returns a result, so later providers are not
            // asked once an earlier one succeeds; if all return null, so does this.
            return EP_NAME.getExtensionList()
                .firstNotNullOfOrNull { it.prepareForInstrumentation(project, xBreakpoint, restrictToClass, suspendContext) }
        }
    }
}
