/*
 * Stores a sticker's tag words, translated into the default locale's language when a matching
 * translator exists, with the translator chosen for each language cached in a shared static
 * registry.
 */
package app.tags;

import czech.translation.Translator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Tags {

    public static TranslationRegistry registry = new TranslationRegistry();

    public ArrayList<String> tags;

    public Tags(String... tags) {
        String language = Locale.getDefault().getLanguage();
        this.tags = new ArrayList<>(Arrays.asList(tags));
        Translator translator = null;
        // cache the first translator that supports the current language
        if (!registry.translatorsByLanguage.containsKey(language)) for (Translator t : registry.translators) {
            if (t.getLanguages().contains(language)) {
                registry.translatorsByLanguage.put(language, translator = t);
                break;
            }
        }
        else translator = registry.translatorsByLanguage.get(language);
        if (translator != null) {
            ArrayList<String> translated = translator.translateWords(this.tags);
            // A null translation result leaves the tags empty rather than null.
            this.tags = translated == null ? new ArrayList<String>() : translated;
        }
    }

}
