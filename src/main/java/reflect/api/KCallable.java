/*
 * Describes something that can be called by reflection: its name, parameters, type parameters,
 * return type, modifiers and visibility.
 */
package reflect.api;

import failure.CallFailedException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface KCallable<R> extends KAnnotated {
    R call(Object... args);

    List<KTypeParameter> getTypeParameters();

    KType getReturnType();

    List<KParameter> getParameters();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    KVisibility getVisibility();

    /**
     * Unlike call, which takes positional arguments, callBy takes arguments keyed by parameter and
     * declares checked exceptions that callers must handle.
     */
    R callBy(Map<KParameter, ? extends Object> args) throws CallFailedException, CloneNotSupportedException,
            InstantiationException, InvocationTargetException;

    String getName();
}
