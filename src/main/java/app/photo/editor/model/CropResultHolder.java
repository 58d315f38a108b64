package app.photo.editor.model;

/** A row of the background, sticker and frame lists: its drawable and its number. */
public class CropResultHolder {

    public int resId;
    public int number;

    public CropResultHolder(int resId, int number) {
        this.resId = resId;
        this.number = number;
    }
}
