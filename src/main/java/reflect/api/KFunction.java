/*
 * A callable that also reports function modifiers such as infix, inline and operator.
 */
package reflect.api;

public interface KFunction<R> extends KCallable<R>, kotlin.Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
