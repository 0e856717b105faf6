package app.sticker;

import app.tags.Tags;

public
class Sticker {

    public String code;
    public Tags tags;
    public boolean included;

    /**
     * The constructor for {@link Sticker}.
     *
     * @param code The code that gives an identity to the sticker.
     * @param tags A {@link Tags} representation of keywords that will correspond to this {@link Sticker}
     */
    public Sticker(String code, Tags tags) {
        this(code, tags, true);
    }

    /**
     * The constructor for {@link Sticker}.
     *
     * @param code The code that gives an identity to the sticker.
     * @param tags A {@link Tags} representation of keywords that will correspond to this {@link Sticker}
     * @param included Whether the sticker is added to the packs.
     */
    public Sticker(String code, Tags tags, boolean included) {
        // Null tags are allowed and replaced by an empty set. The two fixed tags are added after
        // Tags has already translated the rest, so they stay untranslated. The contains checks
        // keep them from being added twice. The passed Tags object itself is changed.
        if (tags == null) {
            tags = new Tags();
        }
        if (!tags.tags.contains("cyanide")) {
            tags.tags.add("cyanide");
        }
        if (!tags.tags.contains("happiness")) {
            tags.tags.add("happiness");
        }
        this.code = code;
        this.tags = tags;
        this.included = included;
    }

}
