/*
 * Callback that receives a list item together with an int code for the action taken on it.
 */
package app.ui.common;

public interface ItemAction<T> {

    void onItemAction(T item, int action);
}
