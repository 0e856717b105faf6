/*
 * Numbered group of stickers that buildPacks fills, exposing its number as text and within a
 * display title.
 */
package app.sticker;

import java.util.ArrayList;

public
class StickerPack {

    public ArrayList<Sticker> stickers = new ArrayList<>();

    public final int number;

    public
    StickerPack(int number) {
        this.number = number;
    }

    public
    String getNumberText() {
        return String.valueOf(number);
    }

    public
    String getTitle() {
        return "Cyanide & Happiness Pack " + number;
    }

}
