/*
 * Launches Debuggee in a new JVM through JDI, stops it on entry to report, and then acts as the
 * debugger host. It asks the providers registered under
 * JvmBreakpointInstrumentationProvider.EP_NAME for a class name and for a prepared compilation of
 * the condition, prints the fragment details, and loads the compiled classes through the stopped
 * frame's class loader. Each class definition request recorded in CompilingEvaluator's definitions
 * list is then printed. The debuggee VM is exited in the finally block on every path, including
 * the early return.
 */
package examples;

import com.intellij.debugger.engine.SuspendContext;
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl;
import com.intellij.debugger.jvm.advanced.java.instrumentation.InstrumentationFragmentInfo;
import com.intellij.debugger.jvm.advanced.java.instrumentation.JvmBreakpointInstrumentationProvider;
import com.intellij.debugger.jvm.advanced.java.instrumentation.PrepareInstrumentationCompilationResult;
import com.intellij.debugger.ui.impl.watch.CompilingEvaluator;
import com.intellij.openapi.compiler.ClassObject;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.StackFrame;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.request.ClassPrepareRequest;

import java.nio.file.Path;
import java.util.Map;

/**
 * Start of the breakpoint instrumentation part. It does the debugger host's part: stops a
 * {@link Debuggee} in report, asks the registered providers to instrument a breakpoint whose
 * condition uses the frame's two variables, and loads the compiled classes.
 * Arguments: the condition (default "count > limit"), then the debuggee's count and limit.
 */
public final class InstrumentationExample {

    public static void main(String[] args) throws Exception {
        String condition = args.length > 0 ? args[0] : "count > limit";
        // Debuggee arguments are taken only when all three program arguments exist. For example,
        // {"count < limit", "5", "9"} gives "5 9", while one or two arguments fall back to "3 2".
        VirtualMachine vm = launch(args.length > 2 ? args[1] + " " + args[2] : "3 2");
        // The try starts after launch, so a failed launch leaves no VM to exit.
        try {
            StackFrame frame = stopInReport(vm);
            Project project = new Project();
            XBreakpoint<Object> breakpoint = new XBreakpoint<>(condition, null);

            // The first call parses every META-INF/plugin.xml on the class path and instantiates
            // the registered classes; later calls reuse that lazily built list.
            System.out.println("providers: " + JvmBreakpointInstrumentationProvider.EP_NAME.getExtensionList());
            System.out.println("class name: " + JvmBreakpointInstrumentationProvider.getInstrumentationClassNameIfPossible(project, breakpoint));
            // The cast throws if a provider returns another kind of PrepareInstrumentationResult;
            // a null result passes through it.
            PrepareInstrumentationCompilationResult result = (PrepareInstrumentationCompilationResult)
                    JvmBreakpointInstrumentationProvider.prepareForInstrumentationIfPossible(
                            project, breakpoint, Debuggee.class.getName(), new SuspendContext(frame));
            if (result == null) {
                System.out.println("the condition does not compile: " + condition);
                // Returning here still runs the finally block, so the debuggee is exited.
                return;
            }
            InstrumentationFragmentInfo info = result.getFragmentInfo();
            System.out.println("entry method: " + info.getEntryMethodName() + info.getMethodDescriptor());
            System.out.println("parameters: " + info.getParameterNames());
            System.out.println("kind: " + result.getCompilationData().getInstrumentationKind());

            // Debuggee's own class loader is passed, so any classes defined go next to the class
            // that holds report.
            boolean loaded = result.getCompilationData().loadClasses(
                    new EvaluationContextImpl(vm), frame.location().declaringType().classLoader());
            System.out.println("loaded: " + loaded);
            // The definitions list lives in a companion object and is never cleared, so it holds
            // every request recorded in this JVM.
            for (CompilingEvaluator.Definition definition : CompilingEvaluator.Companion.getDefinitions()) {
                for (ClassObject classObject : definition.getClassObjects()) {
                    System.out.println("handed to the host: " + classObject.getClassName() + " ("
                            + classObject.getContent().length + " bytes) into " + definition.getClassLoaderRef());
                }
            }
        } finally {
            vm.exit(0);
        }
    }

    private static VirtualMachine launch(String debuggeeArgs) throws Exception {
        LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
        Map<String, Connector.Argument> arguments = connector.defaultArguments();
        // The main argument carries the class name and its program arguments, for example
        // "examples.Debuggee 3 2".
        arguments.get("main").setValue(Debuggee.class.getName() + " " + debuggeeArgs);
        // The class path is the location Debuggee was loaded from; Path.of needs a file URI here.
        arguments.get("options").setValue("-cp " + Path.of(Debuggee.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        return connector.launch(arguments);
    }

    /**
     * Runs the debuggee until it enters report and gives that frame, its thread left suspended.
     */
    private static StackFrame stopInReport(VirtualMachine vm) throws Exception {
        // report has no location until Debuggee is prepared, so the breakpoint is set from the
        // class prepare event.
        ClassPrepareRequest prepare = vm.eventRequestManager().createClassPrepareRequest();
        prepare.addClassFilter(Debuggee.class.getName());
        prepare.enable();
        while (true) {
            // remove blocks until the debuggee sends the next event set.
            EventSet events = vm.eventQueue().remove();
            for (Event event : events) {
                if (event instanceof ClassPrepareEvent) {
                    // Debuggee declares one report method. Its location() is the method's first
                    // executable location, which makes this an entry breakpoint.
                    com.sun.jdi.Method report = ((ClassPrepareEvent) event).referenceType().methodsByName("report").get(0);
                    vm.eventRequestManager().createBreakpointRequest(report.location()).enable();
                } else if (event instanceof BreakpointEvent) {
                    // Returning before resume keeps the thread suspended, which frame(0) and later
                    // uses of the frame need.
                    return ((BreakpointEvent) event).thread().frame(0);
                }
            }
            // The class prepare event set is resumed so the debuggee runs on into report.
            events.resume();
        }
    }
}
