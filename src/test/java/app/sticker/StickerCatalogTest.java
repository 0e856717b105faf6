/*
 * Checks how StickerCatalog cuts its stickers into packs. Blocks are thirty positions wide, so
 * pack 2 opens with st031. The fourth pack holds st091 to st097 and carries number 4.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StickerCatalogTest {

    @Test
    public void buildPacksSplitsByThirtyPositionsAndLeavesOutExcluded() {
        final List<StickerPack> packs = StickerCatalog.getInstance().buildPacks();
        assertEquals(4, packs.size());
        assertEquals(30, packs.get(0).stickers.size());
        assertEquals("st031", packs.get(1).stickers.get(0).code);
        final List<String> last = new ArrayList<>();
        for (Sticker sticker : packs.get(3).stickers) {
            last.add(sticker.code);
        }
        // Positions 91 to 97 land in the fourth block, giving seven codes in order.
        assertEquals(List.of("st091", "st092", "st093", "st094", "st095", "st096", "st097"), last);
        assertEquals(4, packs.get(3).number);
    }
}
