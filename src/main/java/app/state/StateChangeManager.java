/*
 * One process-wide instance, reached through getInstance, keeps the state's listeners in a
 * copy-on-write list.
 */
package app.state;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of the app's state.
 */
public final class StateChangeManager {

    private static final StateChangeManager INSTANCE = new StateChangeManager();

    private final CopyOnWriteArrayList<StateChangeListener> listeners = new CopyOnWriteArrayList<>();

    private StateChangeManager() {
    }

    public static StateChangeManager getInstance() {
        return INSTANCE;
    }

    public void addListener(StateChangeListener listener) {
        // addIfAbsent compares with equals, so adding the same listener twice keeps a single
        // entry.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(StateChangeListener listener) {
        // Removing a listener that is not present changes nothing.
        listeners.remove(listener);
    }
}
