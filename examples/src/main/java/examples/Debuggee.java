package examples;

/**
 * The program that the instrumentation example debugs: it stops on entry to report, whose
 * arguments are the stopped frame's visible variables.
 */
public class Debuggee {
    public static void main(String[] args) {
        report(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    }

    static void report(int count, int limit) {
        System.out.println(count + " of " + limit);
    }
}
