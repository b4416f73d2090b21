/*
 * Compiles a breakpoint's condition or log expression in memory into one static method whose
 * parameters are the suspended frame's visible variables, and pairs the class bytes with the
 * method's JVM descriptor. Both public methods derive the class name from kindOf and the
 * breakpoint's identity hash, so they agree for the same breakpoint object.
 */
package com.intellij.debugger.jvm.advanced.java.instrumentation

import com.intellij.debugger.engine.SuspendContext
import com.intellij.debugger.engine.evaluation.TextWithImports
import com.intellij.openapi.compiler.ClassObject
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint
import java.io.ByteArrayOutputStream
import java.io.StringWriter
import java.net.URI
import javax.tools.FileObject
import javax.tools.ForwardingJavaFileManager
import javax.tools.JavaFileManager
import javax.tools.JavaFileObject
import javax.tools.SimpleJavaFileObject
import javax.tools.StandardJavaFileManager
import javax.tools.ToolProvider

private val evaluationMethodName = "invoke"

/**
 * Maps primitive names to descriptor letters; any other name is treated as a class.
 */
private val primitiveDescriptors = mapOf(
    "boolean" to "Z", "byte" to "B", "char" to "C", "short" to "S",
    "int" to "I", "long" to "J", "float" to "F", "double" to "D",
)

/**
 * Instruments Java breakpoints that carry a condition or a log expression. The expression is
 * compiled into a class whose static method takes the stopped frame's visible variables and gives
 * the condition's value or the text to log.
 */
internal class JavaBreakpointInstrumentationProvider : JvmBreakpointInstrumentationProvider {

    // Null when the breakpoint has neither expression.
    override fun getInstrumentationClassName(project: Project, xBreakpoint: XBreakpoint<*>): String? =
        kindOf(xBreakpoint)?.let { instrumentationClassName(it, idOf(xBreakpoint)) }

    /**
     * Gives null for a breakpoint with neither a condition nor a log expression, and for an
     * expression that does not compile.
     */
    override fun prepareForInstrumentation(
        project: Project,
        xBreakpoint: XBreakpoint<*>,
        restrictToClass: String,
        suspendContext: SuspendContext,
    ): PrepareInstrumentationResult? {
        val kind = kindOf(xBreakpoint) ?: return null
        val conditional = kind == InstrumentationKind.CONDITIONAL
        // This cannot fail, because kindOf chose this kind only when that expression is non-blank.
        val expression = (if (conditional) xBreakpoint.conditionExpression else xBreakpoint.logExpression)!!
        // Visible locals become parameters in frame order, so the names, the source signature and
        // the descriptor match by index.
        val variables = suspendContext.frame.visibleVariables()
        val parameterNames = variables.map { it.name() }
        val parameterTypes = variables.map { it.typeName() }
        val returnType = if (conditional) "boolean" else "java.lang.String"
        val id = idOf(xBreakpoint)
        val className = instrumentationClassName(kind, id)
        // JDI writes nested types with '$', which is invalid in source, so they become '.'; e.g.
        // a.B$C c gives "a.B.C c". The descriptor keeps the '$'.
        val parameters = parameterTypes.zip(parameterNames).joinToString { (type, name) -> "${type.replace('$', '.')} $name" }
        // The expression gets its own line so a trailing // comment cannot hide the closing
        // parenthesis; log values go through String.valueOf to become text.
        val source = "package ${className.substringBeforeLast('.')};\n" +
            "public final class ${className.substringAfterLast('.')} {\n" +
            "public static $returnType $evaluationMethodName($parameters) {\n" +
            "return ${if (conditional) "(" else "java.lang.String.valueOf("}\n$expression\n);\n}\n}\n"
        val classObjects = compile(className, source) ?: return null
        // E.g. int and java.lang.String with a boolean return give (ILjava/lang/String;)Z.
        val descriptor = parameterTypes.joinToString("", "(", ")") { descriptorOf(it) } + descriptorOf(returnType)
        val compilationData = JavaInstrumentationCompilationData(
            id, DiagnosticInstrumentationData(restrictToClass, expression), kind, classObjects,
            TextWithImports(expression), methodDescriptor = descriptor, parameterNames = parameterNames,
        )
        return PrepareInstrumentationCompilationResult(
            InstrumentationFragmentInfo(className, evaluationMethodName, descriptor, parameterNames),
            compilationData,
        )
    }

    /**
     * A condition wins over a log expression.
     */
    private fun kindOf(xBreakpoint: XBreakpoint<*>): InstrumentationKind? = when {
        !xBreakpoint.conditionExpression.isNullOrBlank() -> InstrumentationKind.CONDITIONAL
        !xBreakpoint.logExpression.isNullOrBlank() -> InstrumentationKind.LOGGING
        else -> null
    }

    // The same breakpoint object gives the same id on every call, which keeps the class name
    // stable.
    private fun idOf(xBreakpoint: XBreakpoint<*>): Int = System.identityHashCode(xBreakpoint)

    // Each trailing [] adds one [, e.g. int[][] gives [[I, and java.util.List gives
    // Ljava/util/List;.
    private fun descriptorOf(typeName: String): String =
        if (typeName.endsWith("[]")) "[" + descriptorOf(typeName.dropLast(2))
        else primitiveDescriptors[typeName] ?: "L${typeName.replace('.', '/')};"

    /**
     * Compiles the source with the JDK's compiler against this process's class path, keeping the
     * class files in memory. Gives null when it does not compile.
     */
    private fun compile(className: String, source: String): List<ClassObject>? {
        val compiler = ToolProvider.getSystemJavaCompiler()
        // Maps each binary class name to its bytecode, in the order javac opens outputs; classes
        // declared inside the expression add entries.
        val outputs = linkedMapOf<String, ByteArrayOutputStream>()
        val fileManager = object : ForwardingJavaFileManager<StandardJavaFileManager>(
            compiler.getStandardFileManager(null, null, null)
        ) {
            // Routes every class file javac writes to an in-memory buffer instead of to disk.
            override fun getJavaFileForOutput(
                location: JavaFileManager.Location, name: String, kind: JavaFileObject.Kind, sibling: FileObject?,
            ): JavaFileObject = object : SimpleJavaFileObject(URI.create("mem:///$name${kind.extension}"), kind) {
                override fun openOutputStream() = ByteArrayOutputStream().also { outputs[name] = it }
            }
        }
        val sourceFile = object : SimpleJavaFileObject(
            URI.create("mem:///${className.replace('.', '/')}.java"), JavaFileObject.Kind.SOURCE
        ) {
            override fun getCharContent(ignoreEncodingErrors: Boolean): CharSequence = source
        }
        // -g keeps debug info; types used in the expression must be on this process's class path
        // to resolve.
        val options = listOf("-g", "-classpath", System.getProperty("java.class.path"))
        // Diagnostics go to a StringWriter that nothing reads, so a compile error shows up only as
        // null.
        val compiled = compiler.getTask(StringWriter(), fileManager, null, options, null, listOf(sourceFile)).call()
        return if (compiled) outputs.map { (name, bytes) -> ClassObject(name, bytes.toByteArray()) } else null
    }
}
