package ru.ixvivex.flugersale.base.navdrawer;

/**
 * Runs the deferred toggle sync queued by setUp.
 */
class FSNavigationDrawerFragment$2 implements Runnable {
    public final FSNavigationDrawerFragment fragment;

    public FSNavigationDrawerFragment$2(FSNavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.drawerToggle.syncState();
    }
}
