/**
 * A plain holder with public fields and no behaviour.
 */
public final class NameEntry {
    public String name;
    public int count;
    public String text;
}
