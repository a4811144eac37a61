/**
 * Mutable record of strings, numbers and a time; the constructor sets all eight string fields to
 * the text "null" rather than leaving null references.
 */
public final class SaveRecord {
    public String detail;
    public int rank;
    public String name;
    public int count;
    public String note;
    public int slot;
    public String text;
    public String tag;
    public String title;
    public String subtitle;
    public int level;
    public String label;
    public long time;

    public SaveRecord() {
        name = "null";
        title = "null";
        note = "null";
        text = "null";
        tag = "null";
        subtitle = "null";
        label = "null";
        detail = "null";
    }
}
