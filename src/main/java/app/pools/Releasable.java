package app.pools;

public abstract class Releasable {

    // Throws if the object has already been released back to its pool.
    public abstract void release();

    public static class ReleasableImpl extends Releasable {

        /**
         * Set by ResettablePool on release and cleared on acquire. It is volatile so other threads
         * see the change.
         */
        public volatile boolean released;

        @Override
        public void release() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    private Releasable() {}
}
