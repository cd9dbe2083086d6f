package app.engine;

/**
 * A logger interface
 */
public interface Logger {

    void log(String message);

    /**
     * A logger that does nothing.
     */
    final class NoOpLogger implements Logger {

        /**
         * NoOpLogger holds no state, so this one shared instance can serve every caller.
         */
        public static final NoOpLogger DEFAULT = new NoOpLogger();

        @Override
        public void log(String message) {
        }
    }
}
