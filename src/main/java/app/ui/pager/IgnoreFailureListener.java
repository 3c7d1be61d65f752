package app.ui.pager;

/**
 * One shared, stateless failure callback. Every exception it receives is discarded.
 */
public final class IgnoreFailureListener implements g.c.b.c.m.e_2 {
    public static final IgnoreFailureListener INSTANCE = new IgnoreFailureListener();
    @Override
    public final void e(Exception e) {
        //no-op
    }
}
