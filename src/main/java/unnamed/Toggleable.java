/*
 * Annotation carrying one flag, enabled, which defaults to true.
 */
package unnamed;

public @interface Toggleable {

   boolean enabled() default true;
}
