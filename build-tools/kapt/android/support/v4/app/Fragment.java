package android.support.v4.app;

/**
 * Seen by annotation processing only (a kapt source folder; never compiled into the app).
 * arouter-compiler 1.5.2 looks this support-library class up by name before it reads any @Route
 * and fails where it is missing; on Android, AGP's Jetifier rewrites that name in the processor.
 * The app's fragments are AndroidX ones.
 */
public class Fragment {
}
