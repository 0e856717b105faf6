/*
 * Contract for translating word lists and reporting supported language codes.
 */
package czech.translation;

import java.util.ArrayList;

public interface Translator {
    public ArrayList<String> getLanguages();
    public ArrayList<String> translateWords(ArrayList<String> words);
}
