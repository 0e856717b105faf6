/*
 * Shared list of available translators plus a per-language cache that Tags fills on its first
 * successful lookup.
 */
package app.tags;

import czech.translation.CzechTranslator;
import czech.translation.Translator;

import java.util.ArrayList;
import java.util.HashMap;

public
class TranslationRegistry {

    public ArrayList<Translator> translators = new ArrayList<>();
    {
        translators.add(new CzechTranslator());
    }

    public HashMap<String, Translator> translatorsByLanguage = new HashMap<>();

}
