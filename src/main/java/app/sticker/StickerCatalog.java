/*
 * Holds the fixed list of stickers and splits it into numbered packs. getInstance builds one
 * shared catalog on its first call, filling it from an inline array of stickers, each with its tag
 * words, and later calls return that same object. buildPacks walks the stored list in order, opens
 * a new pack every 30 positions and keeps only stickers whose included flag is set. setStickers
 * replaces the list and returns the catalog so the call can be chained, as getInstance does.
 */
package app.sticker;

import app.tags.Tags;

import java.util.ArrayList;
import java.util.Arrays;

public
class StickerCatalog {

    /**
     * Read in order by buildPacks, so a sticker's position in this list decides which pack it
     * lands in.
     */
    public ArrayList<Sticker> stickers;
    /**
     * Set on the first getInstance call and returned unchanged afterwards; being public and
     * non-final, any code can also reassign it.
     */
    public static StickerCatalog instance;

    {
        // Instance initializer, so a catalog that never receives setStickers still starts with an
        // empty list rather than null.
        stickers = new ArrayList<>();
    }

    /**
     * Keeps the given list reference itself, so later changes the caller makes to that list show
     * up in buildPacks; returning this lets the call follow construction directly.
     */
    public
    StickerCatalog setStickers(ArrayList<Sticker> stickers) {

        this.stickers = stickers;

        return this;

    }

    /**
     * Groups stickers by position: each run of 30 list slots becomes one pack, numbered from 1,
     * and excluded stickers still use up a slot, so a pack can hold fewer than 30.
     */
    public
    ArrayList<StickerPack> buildPacks() {

        ArrayList<StickerPack> packs = new ArrayList<>();
        StickerPack current = null;
        // Counts every sticker visited, included or not, and drives both the pack boundaries and
        // the pack numbers.
        int count = 0;

        for (Sticker s : stickers) {
            // True at counts 0, 30, 60 and so on. For the 98 built-in stickers this opens packs at
            // counts 0, 30, 60 and 90, numbered 1 to 4, since 90 / 30 + 1 = 4.
            if (count % 30 == 0) {// 30 items per pack
                // Skipped on the first pass, when no pack exists yet; on later boundaries the
                // finished pack is stored before the new one replaces it.
                if (current != null) packs.add(current);
                current = new StickerPack(count / 30 + 1);
            }
            // Stickers without included set are left out here, but count still advances below, so
            // they still take a slot.
            if (s.included) current.stickers.add(s);
            count++;
        }

        // The last pack is only stored when the next boundary is reached, so it is still pending
        // after the loop; for 98 stickers this appends pack 4, built from positions 90 to 97.
        if (!packs.contains(current)) packs.add(current);

        return packs;

    }

    /**
     * Lazily creates the shared catalog: the first call builds it and loads the built-in stickers,
     * and every later call returns the stored object. Building each Tags in the array also runs
     * its translator lookup for the default locale.
     */
    public
    static StickerCatalog getInstance() {

        if (instance == null) {
            // Assigned before the list is filled, so instance is already non-null while the
            // sticker array below is being built.
            instance = new StickerCatalog();

            // Order here is pack order: the first 30 entries form pack 1, the next 30 pack 2, and
            // so on. Each entry passes its name and tag words to the constructors; the last entry
            // also passes false as a third argument.
            Sticker[] stickerArray = {
                    new Sticker("st001", new Tags("happy", "smile", "creepy")),
                    new Sticker("st002", new Tags("insecure", "cute")),
                    new Sticker("st003", new Tags("angry", "violent")),
                    new Sticker("st004", new Tags("angry")),
                    new Sticker("st005", new Tags("amazed", "astonished", "surprised")),
                    new Sticker("st006", new Tags("sceptical")),
                    new Sticker("st007", new Tags("horny", "penis", "dick")),
                    new Sticker("st008", new Tags("sceptical")),
                    new Sticker("st009", new Tags("scared", "surprised", "disgusted")),
                    new Sticker("st010", new Tags("thinking")),
                    new Sticker("st011", new Tags("thinking", "wondering")),
                    new Sticker("st012", new Tags("sick", "vomiting", "ill")),
                    new Sticker("st013", new Tags("confused")),
                    new Sticker("st014", new Tags("angry", "painful", "balls")),
                    new Sticker("st015", new Tags("ashamed")),
                    new Sticker("st016", new Tags("confident")),
                    new Sticker("st017", new Tags("happy", "insecure", "marriage", "marry")),
                    new Sticker("st018", new Tags("angry", "pissed off")),
                    new Sticker("st019", new Tags("surprised", "astonished", "amazed")),
                    new Sticker("st020", new Tags("confident")),
                    new Sticker("st021", new Tags("not sure", "don't know", "wondering")),
                    new Sticker("st022", new Tags("creepy", "weird", "smile")),
                    new Sticker("st023", new Tags("crying", "sad", "hurt")),
                    new Sticker("st024", new Tags("suicide", "bored")),
                    new Sticker("st025", new Tags("idea", "thinking", "wondering")),
                    new Sticker("st026", new Tags("eating", "fat", "sceptical")),
                    new Sticker("st027", new Tags("hulk", "smash")),
                    new Sticker("st028", new Tags("suicide", "disgusted")),
                    new Sticker("st029", new Tags("angry", "pissed off")),
                    new Sticker("st030", new Tags("confident")),
                    new Sticker("st031", new Tags("punk", "angry")),
                    new Sticker("st032", new Tags("pain", "balls", "angry")),
                    new Sticker("st033", new Tags("santa", "christmas", "happy", "smile")),
                    new Sticker("st034", new Tags("santa", "christmas", "creepy")),
                    new Sticker("st035", new Tags("confused", "unsure", "suspicious")),
                    new Sticker("st036", new Tags("weird", "creepy")),
                    new Sticker("st037", new Tags("werewolf", "creepy", "weird")),
                    new Sticker("st038", new Tags("angry", "pissed off")),
                    new Sticker("st039", new Tags("weird", "give up", "bored")),
                    new Sticker("st040", new Tags("sick", "ill")),
                    new Sticker("st041", new Tags("cool", "buff")),
                    new Sticker("st042", new Tags("drunk", "alcohol", "depressed")),
                    new Sticker("st043", new Tags("crying", "begging", "sorry")),
                    new Sticker("st044", new Tags("happy")),
                    new Sticker("st045", new Tags("jesus")),
                    new Sticker("st046", new Tags("devil")),
                    new Sticker("st047", new Tags("surprised")),
                    new Sticker("st048", new Tags("surprised")),
                    new Sticker("st049", new Tags("smoking", "cool")),
                    new Sticker("st050", new Tags("angry", "father", "dad")),
                    new Sticker("st051", new Tags("weird", "dead")),
                    new Sticker("st052", new Tags("fat")),
                    new Sticker("st053", new Tags("fat", "eating")),
                    new Sticker("st054", new Tags("masturbating", "happy")),
                    new Sticker("st055", new Tags("sad", "weird", "peeing", "pissing")),
                    new Sticker("st056", new Tags("weird", "sad", "crying", "waifu")),
                    new Sticker("st057", new Tags("weird", "bleeding")),
                    new Sticker("st058", new Tags("sad", "depressed")),
                    new Sticker("st059", new Tags("angry", "old", "sick")),
                    new Sticker("st060", new Tags("wish", "angry", "genie")),
                    new Sticker("st061", new Tags("police", "confused")),
                    new Sticker("st062", new Tags("confident", "happy")),
                    new Sticker("st063", new Tags("vulva", "vagina", "pussy")),
                    new Sticker("st064", new Tags("shit", "awkward")),
                    new Sticker("st065", new Tags("clown", "sad")),
                    new Sticker("st066", new Tags("clown", "shit", "weird")),
                    new Sticker("st067", new Tags("clown", "weird", "angry")),
                    new Sticker("st068", new Tags("sad")),
                    new Sticker("st069", new Tags("sad", "farmer", "concerned", "farming")),
                    new Sticker("st070", new Tags("happy", "nude", "naked")),
                    new Sticker("st071", new Tags("sado-maso", "BDSM", "sex")),
                    new Sticker("st072", new Tags("no", "nope")),
                    new Sticker("st073", new Tags("jesus", "wine")),
                    new Sticker("st074", new Tags("jesus", "cross", "crucifixion")),
                    new Sticker("st075", new Tags("guy", "happy", "beard")),
                    new Sticker("st076", new Tags("guy", "happy", "beard", "gay", "awkward")),
                    new Sticker("st077", new Tags("girl", "woman", "happy", "love", "in love")),
                    new Sticker("st078", new Tags("shit", "shitman", "superhero")),
                    new Sticker("st079", new Tags("god", "happy", "disco")),
                    new Sticker("st080", new Tags("love", "Valentine", "flower", "roses")),
                    new Sticker("st081", new Tags("weird", "bleeding")),
                    new Sticker("st082", new Tags("sexting", "tits", "boobs", "nude", "naked", "send nudes")),
                    new Sticker("st083", new Tags("sexting", "dick", "sausage", "dick pic", "dickpic", "penis")),
                    new Sticker("st084", new Tags("dick", "dick man", "dickman")),
                    new Sticker("st085", new Tags("french", "baguette")),
                    new Sticker("st086", new Tags("erection", "happy", "smile")),
                    new Sticker("st087", new Tags("scared", "cross", "Satan")),
                    new Sticker("st088", new Tags("bleeding", "dying")),
                    new Sticker("st089", new Tags("drunk", "father", "son", "baby", "dad")),
                    new Sticker("st090", new Tags("eating", "bear", "bleeding")),
                    new Sticker("st091", new Tags("buff", "muscles")),
                    new Sticker("st092", new Tags("proctologist", "anus", "asshole")),
                    new Sticker("st093", new Tags("pizza")),
                    new Sticker("st094", new Tags("scared")),
                    new Sticker("st095", new Tags("cheerleader", "happy")),
                    new Sticker("st096", new Tags("god", "sad")),
                    new Sticker("st097", new Tags("prostitute", "sexy")),
                    new Sticker("st098", new Tags("Purple-Shirted Eye Stabber"), false)
            };

            // Copies into a new ArrayList because Arrays.asList alone returns a fixed-size view
            // whose size cannot change.
            instance.setStickers(new ArrayList<Sticker>(Arrays.asList(stickerArray)));

        }

        return instance;
    }

}
