/*
 * Receives the resulting file path once a background image save finishes.
 */
package app.imagesave;

public interface SaveCallback {

    public void onSaved(String filePath);

}
