/*
 * A fixed set of text settings for a wheel, made only through Builder. The constructor copies the
 * builder's values into final fields, so setter calls made after build() do not change a style
 * already built. One builder can therefore make several styles.
 */
package app.widget.wheel;

/**
 * How a wheel draws its item texts: size (sp) and colour of the items and of the selected one,
 * the spacing between lines of an item and between items (px).
 */
public final class TextWheelStyle {
    /**
     * Public and final, and set only by the private constructor from a Builder.
     */
    public final int textSize;
    public final int textColor;
    public final int selectedTextSize;
    public final int selectedTextColor;
    public final int lineSpacing;
    public final int itemSpacing;

    private TextWheelStyle(Builder builder) {
        textSize = builder.textSize;
        textColor = builder.textColor;
        selectedTextSize = builder.selectedTextSize;
        selectedTextColor = builder.selectedTextColor;
        lineSpacing = builder.lineSpacing;
        itemSpacing = builder.itemSpacing;
    }

    public static final class Builder {
        private int textSize = 14;
        /**
         * The colours are ARGB ints; the top byte 0xFF makes both defaults fully opaque.
         */
        private int textColor = 0xFF999999;
        private int selectedTextSize = 16;
        private int selectedTextColor = 0xFF333333;
        /**
         * Both spacings default to 0 px unless set.
         */
        private int lineSpacing;
        private int itemSpacing;

        /**
         * Each setter stores its value and returns this builder, so calls can be chained before
         * build().
         */
        public Builder setTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setSelectedTextSize(int sp) {
            selectedTextSize = sp;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setLineSpacing(int px) {
            lineSpacing = px;
            return this;
        }

        public Builder setItemSpacing(int px) {
            itemSpacing = px;
            return this;
        }

        /**
         * Takes a snapshot of the values set so far; fields never set keep the defaults above.
         */
        public TextWheelStyle build() {
            return new TextWheelStyle(this);
        }
    }
}
