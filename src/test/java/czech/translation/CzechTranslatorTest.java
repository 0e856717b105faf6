/*
 * Checks how CzechTranslator handles its inputs. A word with translations is replaced by them, and
 * an unknown word is dropped. A known word with an empty translation list passes through as
 * itself, and null input gives null.
 */
package czech.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;

public class CzechTranslatorTest {

    @Test
    public void dropsUnknownWordsPassesKnownEmptyOnesAndKeepsNull() {
        final CzechTranslator translator = new CzechTranslator();
        // Maps "hulk" to an empty list, which makes it known but without translations.
        translator.getTranslations().put("hulk", translator.toWordList());
        assertEquals(List.of("naštvaný", "naštvaná", "hulk"),
                translator.translateWords(translator.toWordList("angry", "smash", "hulk")));
        assertNull(translator.translateWords(null));
    }
}
