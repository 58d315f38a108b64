package app.photo.editor.sticker;

/** Where and how an image sticker stands: place, size, rotation and its drawable. */
public class StickerInfo {

    public int x;
    public int y;
    public int width;
    public int height;
    public float rotation;
    public int resourceId;
    /** "res": drawn from resourceId. */
    public String type;
}
