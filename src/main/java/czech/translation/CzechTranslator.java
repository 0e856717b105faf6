/*
 * Maps English keywords to Czech equivalents for the Translator interface, reporting "cs" as its
 * only language. translateWords walks the input in order and looks each word up in a dictionary
 * that getTranslations fills on first use and caches in the translations field, so every lookup
 * after the first reuses the same map. Words absent from the dictionary contribute nothing to the
 * result, while each known word contributes its whole list of Czech forms, or itself when that
 * list is empty. toWordList turns the literal forms into resizable lists for the map.
 */
package czech.translation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds no state besides the cached dictionary, so each instance builds its own map on its first
 * lookup.
 */
public class CzechTranslator
        implements Translator {

    /**
     * Stays null until getTranslations runs; because the field is public, a map assigned here
     * before that call is returned as is and the built-in entries are never added.
     */
    public HashMap<String, ArrayList<String>> translations;

    /**
     * Does no work; the dictionary is built on demand rather than here.
     */
    public CzechTranslator() {
    }

    @Override
    public ArrayList<String> getLanguages() {
        // A new list is built on every call, so a caller that modifies the returned list does not
        // affect later results.
        return new ArrayList<>(Collections.singletonList("cs"));
    }

    @Override
    public ArrayList<String> translateWords(ArrayList<String> words) {
        // A null input gives null rather than an empty list, while an empty input falls through
        // and gives an empty list.
        if (words == null) return null;
        ArrayList<String> result = new ArrayList<>();

        // Output order follows input order, and within one word the order of its dictionary list;
        // for example [angry, xyz, cyanide] yields [naštvaný, naštvaná, cyanide, kyanid], with xyz
        // dropped. Duplicates are kept, so [not sure, don't know] yields nevím twice.
        for (String word : words) {
            // Matching is exact and case-sensitive: Angry finds nothing, and phrase keys such as
            // dick pic match only when the whole phrase is one list element. A null element
            // matches nothing because the map holds no null key.
            if (getTranslations().containsKey(word)) {
                // A known word without translations is passed through unchanged
                if (getTranslations().get(word).isEmpty()) {
                    result.add(word);
                } else result.addAll(getTranslations().get(word));
            }
        }

        return result;
    }

    /**
     * Arrays.asList gives a fixed-size view over the varargs array; wrapping it in a new ArrayList
     * yields an independent, resizable list of the same elements in the same order.
     */
    public final ArrayList<String> toWordList(String... words) {
        return new ArrayList<>(Arrays.asList(words));
    }

    // Lazily builds the map from English keywords to their Czech equivalents
    public final HashMap<String, ArrayList<String>> getTranslations() {
        // The fill runs only once per instance; after that every call returns the same map object,
        // so changes made through the returned map persist across lookups.
        if (translations == null) {
            translations = new HashMap<>();
            // Some entries list the English key among their forms, such as cyanide and happiness,
            // so translating those words keeps the original word in the output alongside the Czech
            // one.
            translations.put("cyanide", toWordList("cyanide", "kyanid"));
            translations.put("happiness", toWordList("happiness", "štěstí"));
            translations.put("alcohol", toWordList("alkohol"));
            translations.put("amazed", toWordList("ohromený", "ohromená"));
            translations.put("angry", toWordList("naštvaný", "naštvaná"));
            translations.put("anus", toWordList("anál"));
            translations.put("ashamed", toWordList("stydím se", "zostuzený", "zostuzená"));
            translations.put("asshole", toWordList("řitní otvor"));
            translations.put("astonished", toWordList("udivený", "udivená"));
            translations.put("awkward", toWordList("trapný", "trapná", "trapné"));
            translations.put("baby", toWordList("dítě", "mimino"));
            translations.put("baguette", toWordList("bageta"));
            translations.put("balls", toWordList("koule"));
            translations.put("bear", toWordList("medvěd"));
            translations.put("beard", toWordList("bradka", "vousy"));
            translations.put("begging", toWordList("prosím"));
            translations.put("bleeding", toWordList("krvácení", "krev"));
            translations.put("boobs", toWordList("kozy", "prsa"));
            translations.put("bored", toWordList("znuděný", "znuděná", "nudím se", "nuda"));
            translations.put("buff", toWordList("nabušený", "nabušená"));
            translations.put("cheerleader", toWordList("roztleskávačka"));
            translations.put("christmas", toWordList("vánoce", "vánoční"));
            translations.put("clown", toWordList("klaun", "šašek"));
            translations.put("concerned", toWordList("znepokojený", "ustaraný", "znepokojená", "ustaraná"));
            translations.put("confident", toWordList("sebejistý", "sebejistá"));
            translations.put("confused", toWordList("zmatený", "zmatená"));
            translations.put("creepy", toWordList("strašidelný", "strašidelná", "strašidelné"));
            translations.put("cross", toWordList("kříž"));
            translations.put("crucifixion", toWordList("ukřižování"));
            translations.put("crying", toWordList("brečím", "pláču", "plačící", "břečící"));
            translations.put("cute", toWordList("roztomilý", "roztomilá", "roztomilé"));
            translations.put("dad", toWordList("táta", "taťka"));
            translations.put("dead", toWordList("mrtvý", "mrtvá"));
            translations.put("depressed", toWordList("deprese", "v depresi"));
            translations.put("devil", toWordList("ďábel", "satan"));
            translations.put("dick", toWordList("čurák", "kokot"));
            translations.put("dick pic", toWordList("dick pic", "fotka péra"));
            translations.put("dickpic", toWordList("dickpic", "fotka péra"));
            translations.put("disgusted", toWordList("znechucený", "znechucená"));
            // Several keys share forms, for instance don't know and not sure both give nevím, and
            // nude repeats the naked forms as a separate list object.
            translations.put("don't know", toWordList("nevím"));
            translations.put("drunk", toWordList("opilý", "opilá", "ožralý", "ožralá"));
            translations.put("dying", toWordList("smrt", "umírání", "umírající"));
            translations.put("eating", toWordList("jídlo", "jím"));
            translations.put("erection", toWordList("erekce"));
            translations.put("farmer", toWordList("farmář"));
            translations.put("farming", toWordList("farmaření"));
            translations.put("fat", toWordList("tlustý", "tlustá"));
            translations.put("father", toWordList("otec", "fotr"));
            translations.put("flower", toWordList("květina", "kytka"));
            translations.put("french", toWordList("francouz", "francouzský", "francouzská"));
            translations.put("genie", toWordList("džin"));
            translations.put("girl", toWordList("dívka", "holka"));
            translations.put("give up", toWordList("vzdávám to"));
            translations.put("god", toWordList("bůh"));
            translations.put("guy", toWordList("týpek", "chlap"));
            translations.put("happy", toWordList("šťastný", "šťastná", "veselý", "veselá", "veselé"));
            translations.put("horny", toWordList("nadržený", "nadržená"));
            translations.put("hurt", toWordList("ublížený", "ublížená"));
            translations.put("idea", toWordList("nápad"));
            translations.put("ill", toWordList("nemocný", "nemocná"));
            translations.put("in love", toWordList("zamilovaný", "zamilovaná"));
            translations.put("insecure", toWordList("nejistý", "nejistá"));
            translations.put("jesus", toWordList("ježíš"));
            translations.put("love", toWordList("láska"));
            translations.put("marriage", toWordList("manželství"));
            translations.put("marry", toWordList("vezmeš si mě", "manželství"));
            translations.put("masturbating", toWordList("masturbace", "honění"));
            translations.put("muscles", toWordList("svaly"));
            translations.put("naked", toWordList("nahý", "nahá", "nahatý", "nahatá"));
            translations.put("no", toWordList("ne"));
            translations.put("not sure", toWordList("nevím"));
            translations.put("nude", toWordList("nahý", "nahá", "nahatý", "nahatá"));
            translations.put("old", toWordList("starý", "stará"));
            translations.put("pain", toWordList("bolest", "bolestivé"));
            translations.put("painful", toWordList("bolestivé"));
            translations.put("peeing", toWordList("čurání", "čůrání"));
            translations.put("pissed off", toWordList("nasraný", "nasraná"));
            translations.put("pissing", toWordList("chcaní"));
            translations.put("police", toWordList("policie"));
            translations.put("proctologist", toWordList("proktolog"));
            translations.put("prostitute", toWordList("prostitutka"));
            translations.put("pussy", toWordList("kunda"));
            translations.put("roses", toWordList("růže"));
            translations.put("sad", toWordList("smutný", "smutná"));
            translations.put("sausage", toWordList("párek"));
            translations.put("scared", toWordList("vyděšený", "vyděšená"));
            translations.put("sceptical", toWordList("skeptický", "skeptická"));
            translations.put("shit", toWordList("sračka", "hovno"));
            translations.put("sick", toWordList("nemocný", "nemocná"));
            translations.put("smile", toWordList("úsměv"));
            translations.put("smoking", toWordList("kouření", "kouřím"));
            translations.put("son", toWordList("syn"));
            translations.put("sorry", toWordList("omlouvám se", "je mi to líto"));
            translations.put("suicide", toWordList("sebevražda"));
            translations.put("superhero", toWordList("superhrdina"));
            translations.put("surprised", toWordList("překvapený", "prekvapená"));
            translations.put("suspicious", toWordList("podezřelé", "podezřelý", "podezřelá"));
            translations.put("thinking", toWordList("přemýšlivý", "přemýšlivá", "přemýšlející", "zamyšlený", "zamyšlená", "přemýšlím"));
            translations.put("tits", toWordList("cecky", "prsa"));
            translations.put("unsure", toWordList("nejistý", "nejistá"));
            translations.put("vagina", toWordList("vagína"));
            // The only key starting with a capital letter, so lowercase valentine finds nothing.
            translations.put("Valentine", toWordList("Valentýn"));
            translations.put("vomiting", toWordList("zvracející", "zvracím"));
            translations.put("weird", toWordList("divné"));
            translations.put("werewolf", toWordList("vlkodlak"));
            translations.put("wine", toWordList("víno"));
            translations.put("wish", toWordList("přání"));
            translations.put("woman", toWordList("žena"));
            // Putting a key a second time would replace its earlier list, since HashMap.put keeps
            // only the latest value; each key here appears once.
            translations.put("wondering", toWordList("přemýšlející", "přemýšlivý", "přemýšlivá", "přemýšlím", "žasnoucí", "žasnu"));
        }
        return translations;
    }
}
