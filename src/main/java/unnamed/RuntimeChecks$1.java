/*
 * RuntimeChecks.isRunFromJar uses the class literal of this empty class to find the code's
 * location.
 */
package unnamed;

public final class RuntimeChecks$1 { }
