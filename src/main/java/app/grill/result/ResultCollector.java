/*
 * Collector whose emit routes each emitted Result to one of two callbacks: an Error's entity goes
 * to onError, a Success's data goes to onSuccess, and any other value throws k_2. The callback
 * runs inside emit before D_2.a is returned, so a slow or throwing callback delays or fails the
 * emitter.
 */
package app.grill.result;

import Dg.D_2;
import Dg.k_2;

import Rg.l_2;

import result.Result;

public final class ResultCollector implements oi.d_2 {
    /**
     * Any int is accepted; values other than 0 to 3 reach the default branch.
     */
    public final int variant;
    public final l_2 onError;
    public final l_2 onSuccess;

    /**
     * Argument order is onError, then onSuccess, then variant.
     */
    public ResultCollector(l_2 onError, l_2 onSuccess, int variant) {
        this.variant = variant;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object emit(Object obj, Ig.f_2 continuation) {
        // Every variant dispatches the result the same way.
        switch (this.variant) {
            case 0: {
                // The cast fails with ClassCastException if anything other than a Result is
                // emitted.
                Result result = (Result) obj;
                if (result instanceof Result.Error) {
                    // Only the error's entity is passed, not the Result itself.
                    this.onError.invoke(((Result.Error) result).entity);
                } else {
                    // Result is treated as having just these two subtypes; a third kind reaches
                    // the throw below.
                    if (!(result instanceof Result.Success)) {
                        throw new k_2();
                    }
                    this.onSuccess.invoke(((Result.Success) result).data);
                }
                // Reached only after the callback completes without throwing.
                return D_2.a;
            }
            case 1: {
                Result result = (Result) obj;
                if (result instanceof Result.Error) {
                    this.onError.invoke(((Result.Error) result).entity);
                } else {
                    if (!(result instanceof Result.Success)) {
                        throw new k_2();
                    }
                    this.onSuccess.invoke(((Result.Success) result).data);
                }
                return D_2.a;
            }
            case 2: {
                Result result = (Result) obj;
                if (result instanceof Result.Error) {
                    this.onError.invoke(((Result.Error) result).entity);
                } else {
                    if (!(result instanceof Result.Success)) {
                        throw new k_2();
                    }
                    this.onSuccess.invoke(((Result.Success) result).data);
                }
                return D_2.a;
            }
            case 3: {
                Result result = (Result) obj;
                if (result instanceof Result.Error) {
                    this.onError.invoke(((Result.Error) result).entity);
                } else {
                    if (!(result instanceof Result.Success)) {
                        throw new k_2();
                    }
                    this.onSuccess.invoke(((Result.Success) result).data);
                }
                return D_2.a;
            }
            default: {
                Result result = (Result) obj;
                if (result instanceof Result.Error) {
                    this.onError.invoke(((Result.Error) result).entity);
                } else {
                    if (!(result instanceof Result.Success)) {
                        throw new k_2();
                    }
                    this.onSuccess.invoke(((Result.Success) result).data);
                }
                return D_2.a;
            }
        }
    }
}
