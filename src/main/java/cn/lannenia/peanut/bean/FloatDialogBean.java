package cn.lannenia.peanut.bean;

/**
 * Dialogs the server floats over the app.
 */
public class FloatDialogBean {

    /**
     * The first-charge offer: its background image and the seconds the offer has left.
     */
    public static class FirstChargeDialog {
        public String dialog_bg;
        public long left_seconds;
    }
}
