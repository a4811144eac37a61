import java.util.Vector;

// 分页器使用的物品列表，可以存放 null（分隔行）
public final class ItemList {
    private final Vector items = new Vector();

    /** The list belongs to the pager that creates it; it keeps no link back. */
    public ItemList(ItemPager pager) {
    }

    public void clear() {
        items.removeAllElements();
    }

    public void add(Object item) {
        // Vector accepts null, which the pager uses as a separator row.
        items.addElement(item);
    }

    public void insert(Object item, int index) {
        items.insertElementAt(item, index);
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return items.elementAt(index);
    }
}
