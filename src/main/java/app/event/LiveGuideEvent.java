package app.event;

/**
 * Shows the one-time live guide pointing at a view.
 */
public class LiveGuideEvent {
    public android.view.View target;
    public int mode;

    public LiveGuideEvent(android.view.View target, int mode) {
        this.target = target;
        this.mode = mode;
    }
}
