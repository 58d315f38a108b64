package app.photo.editor.sticker;

/** A text sticker: place, size, rotation, text, font, colours, alphas, shadow and background. */
public class TextInfo {

    public float x;
    public float y;
    public int width;
    public int height;
    public float rotation;
    public String text;
    public String fontName;
    public int textColor;
    /** 0..100. */
    public int textAlpha;
    public int shadowColor;
    public int shadowProgress;
    public String bgDrawable;
    public int bgColor;
    /** 0..255. */
    public int bgAlpha;
}
