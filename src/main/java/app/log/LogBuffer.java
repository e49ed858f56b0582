/*
 * Keeps one shared, static StringBuilder that any class may append to.
 */
package app.log;

public class LogBuffer {

    public static StringBuilder buffer = new StringBuilder();

}
