package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance and net names and the device string catalog an XDEF design refers to by index.
 * Instance and net indices 0-3 are reserved (nets 1-3 are GLOBAL_LOGIC0, GLOBAL_LOGIC1 and
 * GLOBAL_USEDNET). The reader's catalog arrays are 1-based; the writer keeps 0-based arrays with
 * their 1-based indices.
 */
public class NetlistNameCache {

    private ArrayList<String> instanceNames;

    private HashMap<String, Integer> instanceIndices;

    private ArrayList<String> netNames;

    private HashMap<String, Integer> netIndices;

    private Map<StringCategory, String[]> catalog;

    private Map<StringCategory, String[]> categoryStrings;

    private Map<StringCategory, HashMap<String, Integer>> categoryIndices;

    /** Local names of a PhysDB new-netlist name store, 1-based */
    private String[] nameStrings;

    /** Per net and instance of a new-netlist name store: parent id << 32 | local name id */
    private long[] netIds;

    private long[] instIds;

    public void setInstanceNames(ArrayList<String> instanceNames) {
        this.instanceNames = instanceNames;
    }

    public List<String> getInstanceNames() {
        return instanceNames;
    }

    public void setInstanceIndices(HashMap<String, Integer> instanceIndices) {
        this.instanceIndices = instanceIndices;
    }

    public Map<String, Integer> getInstanceIndices() {
        return instanceIndices;
    }

    public void setNetNames(ArrayList<String> netNames) {
        this.netNames = netNames;
    }

    public List<String> getNetNames() {
        return netNames;
    }

    public void setNetIndices(HashMap<String, Integer> netIndices) {
        this.netIndices = netIndices;
    }

    public Map<String, Integer> getNetIndices() {
        return netIndices;
    }

    /** @param catalog The catalog read from a file: per category, names by 1-based index. */
    public void setCatalog(Map<StringCategory, String[]> catalog) {
        this.catalog = catalog;
    }

    public Map<StringCategory, String[]> getCatalog() {
        return catalog;
    }

    /** @param categoryStrings The catalog to write: per category, the names of indices 1, 2, ... */
    public void setCategoryStrings(EnumMap<StringCategory, String[]> categoryStrings) {
        this.categoryStrings = categoryStrings;
    }

    public Map<StringCategory, String[]> getCategoryStrings() {
        return categoryStrings;
    }

    public void setCategoryIndices(EnumMap<StringCategory, HashMap<String, Integer>> categoryIndices) {
        this.categoryIndices = categoryIndices;
    }

    /**
     * @param category The catalog category.
     * @param name A name of that category.
     * @return The 1-based catalog index of the name, or 0 if the name is not in the catalog.
     */
    public int getIndex(StringCategory category, String name) {
        // categoryIndices must be set and hold the category, or this throws NullPointerException;
        // 0 never clashes with an entry, because catalog indices start at 1.
        Integer index = categoryIndices.get(category).get(name);
        return index == null ? 0 : index;
    }

    public void setNameStrings(String[] nameStrings) {
        this.nameStrings = nameStrings;
    }

    public void setNetIds(long[] netIds) {
        this.netIds = netIds;
    }

    public long[] getNetIds() {
        return netIds;
    }

    public void setInstIds(long[] instIds) {
        this.instIds = instIds;
    }

    public long[] getInstIds() {
        return instIds;
    }

    /**
     * @param index An instance index.
     * @return The instance name.
     */
    public String getName(int index) {
        return getName(instanceNames, instIds, index);
    }

    /**
     * @param index A net index.
     * @return The net name.
     */
    public String getAltName(int index) {
        // Nets 1 and 2 are answered by constant names without looking at the lists; net 3 comes
        // from the list like any other.
        if (index == 1) return "GLOBAL_LOGIC0";
        if (index == 2) return "GLOBAL_LOGIC1";
        return getName(netNames, netIds, index);
    }

    /**
     * A name from the name list; for a new-netlist name store, whose lists hold no names, the
     * name is its parent's name (its id's upper half) and "/" before its local name.
     */
    private String getName(List<String> names, long[] ids, int index) {
        // The list must reach the index, or get throws IndexOutOfBoundsException.
        String name = names.get(index);
        // A listed name always wins; the id is used only when the list holds null and there is a
        // non-zero id for the index.
        if (name != null || ids == null || index >= ids.length || ids[index] == 0) return name;
        // The cast keeps the low 32 bits, the local name id, as an index into the 1-based
        // nameStrings. Example: id (5L << 32) | 7 gives local nameStrings[7] and parent 5.
        String local = nameStrings[(int) ids[index]];
        // The parent is always looked up among the instances, even when building a net's name.
        int parent = (int) (ids[index] >>> 32);
        // Parent 0 marks a top-level name; otherwise the parent's full name is built recursively,
        // one call per level of nesting.
        return parent == 0 ? local : getName(instanceNames, instIds, parent) + "/" + local;
    }
}
