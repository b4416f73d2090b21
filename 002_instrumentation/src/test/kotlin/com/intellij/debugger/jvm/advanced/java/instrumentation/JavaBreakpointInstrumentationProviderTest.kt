/*
 * Tests how a breakpoint's condition or log expression becomes a class name, is compiled into a
 * static method over the frame's visible variables, and is handed over for definition in the
 * debuggee. The JDI objects are dynamic proxies that answer only the methods listed; the compiled
 * bytes are defined in a new class loader in this JVM, and the entry method is called with plain
 * ints.
 */
package com.intellij.debugger.jvm.advanced.java.instrumentation

import com.intellij.debugger.engine.SuspendContext
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.jvm.advanced.java.instrumentation.JvmBreakpointInstrumentationProvider.Companion.getInstrumentationClassNameIfPossible
import com.intellij.debugger.jvm.advanced.java.instrumentation.JvmBreakpointInstrumentationProvider.Companion.prepareForInstrumentationIfPossible
import com.intellij.debugger.ui.impl.watch.CompilingEvaluator
import com.intellij.openapi.compiler.ClassObject
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.sun.jdi.ClassLoaderReference
import com.sun.jdi.LocalVariable
import com.sun.jdi.StackFrame
import com.sun.jdi.VirtualMachine
import java.lang.reflect.Proxy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A JDI object of the host's debuggee that answers the named methods and nothing else.
 */
private inline fun <reified T> jdi(vararg answers: Pair<String, Any?>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        answers.toMap()[method.name]
    } as T

/**
 * A context stopped in a frame whose visible variables are `int count` and `int limit`.
 */
private val stopped = SuspendContext(
    jdi<StackFrame>("visibleVariables" to listOf("count", "limit").map {
        // Both variables report type int, matching the (II) at the start of the expected
        // descriptors.
        jdi<LocalVariable>("name" to it, "typeName" to "int")
    })
)

private val project = Project()

/**
 * The cast to a nullable type lets null through for expressions that can't be prepared, while any
 * other result type throws ClassCastException.
 */
private fun prepare(breakpoint: XBreakpoint<*>) =
    prepareForInstrumentationIfPossible(project, breakpoint, "app.Main", stopped) as PrepareInstrumentationCompilationResult?

private fun invoke(result: PrepareInstrumentationCompilationResult, vararg arguments: Any): Any? {
    // A new loader on each call, because defining the same class name twice in one loader throws
    // LinkageError.
    val loader = object : ClassLoader() {
        fun define(classObject: ClassObject): Class<*> =
            defineClass(classObject.className, classObject.content, 0, classObject.content.size)
    }
    val data = result.compilationData as JavaInstrumentationCompilationData
    // Every compiled class is defined, and then the single one named in the fragment info is
    // picked.
    val compiled = data.classObjects!!.map { loader.define(it) }.single { it.name == result.fragmentInfo.className }
    // The entry method is static, hence the null receiver.
    return compiled.methods.single { it.name == result.fragmentInfo.entryMethodName }.invoke(null, *arguments)
}

class JavaBreakpointInstrumentationProviderTest {
    @Test
    fun namesTheClassOnlyForABreakpointWithAConditionOrALogExpression() {
        val breakpoint = XBreakpoint<Any>(conditionExpression = "count > limit")
        val name = getInstrumentationClassNameIfPossible(project, breakpoint)!!
        // The name ends with the breakpoint's identity hash code, so it differs for each
        // breakpoint object; a breakpoint with neither expression gets null.
        assertTrue(name.endsWith(".ConditionalBreakpoint" + System.identityHashCode(breakpoint)), name)
        assertTrue(getInstrumentationClassNameIfPossible(project, XBreakpoint<Any>(logExpression = "count"))!!.contains(".LoggingBreakpoint"))
        assertNull(getInstrumentationClassNameIfPossible(project, XBreakpoint<Any>()))
    }

    @Test
    fun preparesAConditionThatEvaluatesOnTheFramesVariables() {
        val breakpoint = XBreakpoint<Any>(conditionExpression = "count > limit")
        val result = prepare(breakpoint)!!
        // The variables the condition uses become parameters in order, count then limit, and the
        // boolean result gives the descriptor (II)Z.
        assertEquals(InstrumentationFragmentInfo(getInstrumentationClassNameIfPossible(project, breakpoint)!!, "invoke", "(II)Z", listOf("count", "limit")), result.fragmentInfo)
        assertEquals(InstrumentationKind.CONDITIONAL, result.compilationData.instrumentationKind)
        // 5 > 3 is true and 1 > 3 is false, which shows the arguments reach count and limit in
        // that order.
        assertEquals(true, invoke(result, 5, 3))
        assertEquals(false, invoke(result, 1, 3))
    }

    @Test
    fun preparesALogExpressionAndRefusesOneThatDoesNotCompile() {
        val result = prepare(XBreakpoint<Any>(logExpression = "\"seen \" + count"))!!
        assertEquals(InstrumentationKind.LOGGING, result.compilationData.instrumentationKind)
        assertEquals("(II)Ljava/lang/String;", result.fragmentInfo.methodDescriptor)
        assertEquals("seen 7", invoke(result, 7, 0))
        // A syntax error and a name that isn't among the frame's variables both give null rather
        // than an exception.
        assertNull(prepare(XBreakpoint<Any>(conditionExpression = "count >")))
        assertNull(prepare(XBreakpoint<Any>(conditionExpression = "missing > 0")))
    }

    @Test
    fun loadClassesHandsTheCompiledClassesToTheHost() {
        val result = prepare(XBreakpoint<Any>(conditionExpression = "count == limit"))!!
        val vm = jdi<VirtualMachine>()
        val classLoader = jdi<ClassLoaderReference>()
        // The definitions list is shared, so it is cleared first; otherwise single() would also
        // see entries from other calls.
        CompilingEvaluator.definitions.clear()
        assertTrue(result.compilationData.loadClasses(EvaluationContextImpl(vm), classLoader))
        val definition = CompilingEvaluator.definitions.single()
        // The definition holds the very same list of class objects, and the fragment's class name
        // as its top-level parent.
        assertSame((result.compilationData as JavaInstrumentationCompilationData).classObjects, definition.classObjects)
        assertSame(vm, definition.debugProcess)
        assertSame(classLoader, definition.classLoaderRef)
        assertEquals(result.fragmentInfo.className, definition.topLevelParentClassName)
    }

    @Test
    fun providersAreAskedInListOrderUntilOneAnswers() {
        val providers = JvmBreakpointInstrumentationProvider.EP_NAME.getExtensionList()
        RecordingProvider.asked.clear()
        // The first provider is asked and gives no answer, the marker provider answers, and the
        // third is never asked, since the recorded list holds only the first.
        assertEquals("marker.Instrumentation", getInstrumentationClassNameIfPossible(project, XBreakpoint<Any>(MarkerProvider.MARKER)))
        assertEquals(listOf(providers[0]), RecordingProvider.asked)
        assertTrue(providers[1] is MarkerProvider && providers[2] is RecordingProvider)
    }
}
