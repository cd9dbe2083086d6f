package app.coroutines;

import Dg.n_2;
import Ig.i_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lets a result arrive before or after the caller decides to suspend. Only one resume is allowed.
 */
public final class SafeContinuation<T> implements Continuation2<T>, Kg.d_2 {

    public final Continuation2<T> delegate;
    /**
     * Holds UNDECIDED, COROUTINE_SUSPENDED, RESUMED or the stored result. After construction it is
     * changed only by CAS through RESULT_UPDATER.
     */
    private volatile Object result;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> RESULT_UPDATER =
            (AtomicReferenceFieldUpdater) AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    public SafeContinuation(Continuation2<? super T> delegate) {
        Jg.a_2 undecided = Jg.a_2.UNDECIDED;
        this.delegate = (Continuation2<T>) delegate;
        this.result = undecided;
    }

    public SafeContinuation() {
        // Always throws NullPointerException; instances need a delegate.
        throw null;
    }

    /**
     * Called by the suspending side. Returns COROUTINE_SUSPENDED if no result is there yet,
     * rethrows a stored failure, and otherwise returns the stored value.
     */
    public final Object getOrThrow() {
        Object current = this.result;
        Jg.a_2 undecided = Jg.a_2.UNDECIDED;

        if (current == undecided) {
            // Лок-фри переход UNDECIDED -> SUSPENDED
            AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> updater = RESULT_UPDATER;
            Jg.a_2 suspended = Jg.a_2.COROUTINE_SUSPENDED;

            do {
                if (updater.compareAndSet(this, undecided, suspended)) {
                    return Jg.a_2.COROUTINE_SUSPENDED;
                }
            } while (updater.get(this) == undecided);

            // Если параллельный поток уже успел вызвать resumeWith, забираем результат
            current = this.result;
        }

        // Обработка уже завершенных состояний
        if (current == Jg.a_2.RESUMED) {
            // Если уже возобновлен, возвращаем SUSPENDED.
            return Jg.a_2.COROUTINE_SUSPENDED;
        }

        // Если внутри лежит исключение, пробрасываем его
        if (current instanceof n_2.a_2) {
            // Rethrows the wrapped throwable unchanged, whether checked or not.
            throw sneakyThrow(((n_2.a_2) current).a);
        }

        // Иначе отдаем готовый результат
        return current;
    }

    @Override
    public Kg.d_2 getCallerFrame() {
        Continuation2<T> d = this.delegate;
        return (d instanceof Kg.d_2) ? (Kg.d_2) d : null;
    }

    @Override
    public i_2 getContext() {
        return this.delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Loops until the result is either stored for getOrThrow or handed to the delegate. Any
        // state other than those two means a second resume, which throws.
        while (true) {
            Object current = this.result;
            Jg.a_2 undecided = Jg.a_2.UNDECIDED;

            if (current == undecided) {
                // Нас еще не вызвали в getOrThrow, пытаемся положить результат
                AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> updater = RESULT_UPDATER;

                do {
                    if (updater.compareAndSet(this, undecided, result)) {
                        return; // Успешно спрятали результат для будущего вызова getOrThrow
                    }
                } while (updater.get(this) == undecided);

                // Если состояние параллельно изменилось, цикл повторится.
                continue;
            }

            // getOrThrow already suspended, so the result goes straight to the delegate instead of
            // being stored.
            if (current == Jg.a_2.COROUTINE_SUSPENDED) {
                // Мы действительно были заморожены, пытаемся "разморозить"
                AtomicReferenceFieldUpdater<SafeContinuation<?>, Object> updater = RESULT_UPDATER;
                Jg.a_2 suspended = Jg.a_2.COROUTINE_SUSPENDED;
                Jg.a_2 resumed = Jg.a_2.RESUMED;

                do {
                    if (updater.compareAndSet(this, suspended, resumed)) {
                        // Мы первые захватили состояние. Теперь
                        // возобновляем делегата в этом потоке.
                        this.delegate.resumeWith(result);
                        return;
                    }
                } while (updater.get(this) == suspended);

                // Состояние изменилось из другого потока, повторяем цикл.
                continue;
            }

            // Всё, что не UNDECIDED и не SUSPENDED - это уже RESUMED или готовый результат
            throw new IllegalStateException("Already resumed");
        }
    }

    @Override
    public String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast erases to Throwable, so any throwable escapes without a throws clause. The
        // return type only lets callers write throw.
        throw (E) thrown;
    }
}
