package app.ui.pager;

public final class NoOpFailureListener implements g.c.b.c.m.e_2 {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    // Failures are ignored
    @Override // g.c.b.c.m.e_2
    public final void e(Exception exc) {
        String tag = EntryDetailFragment.TAG;
    }
}
