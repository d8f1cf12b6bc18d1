package com.ma.mime.content;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a list of {@link NamedPart}s.
 *
 */
public class NamedPartList implements Iterable {

    /**
     * parts keeps insertion order across all names. index maps each lower-cased name to its parts,
     * also in insertion order.
     */
    private final List parts;

    private final Map index;

    public NamedPartList() {
        this.parts = new LinkedList();
        this.index = new HashMap();
    }

    /**
     * Returns the first named part with the specified name.
     *
     */
    public NamedPart getFirst(String name) {
        if (name == null) {
            return null;
        }

        // Locale.US keeps case folding independent of the device locale, so "Title" and "TITLE"
        // share one key.
        name = name.toLowerCase(Locale.US);
        List headerList = (List)index.get(name);
        if (headerList == null || headerList.isEmpty()) {
            return null;
        }
        return (NamedPart)headerList.get(0);
    }
   

    /**
     * Adds the specified named part to this collection.
     *
     * @param np the part to add
     */
    public void add(NamedPart np) {
        // A null part is ignored rather than rejected.
        if (np == null) {
            return;
        }
        String key = np.getName().toLowerCase(Locale.US);
        List namedPartList = (List)index.get(key);
        if (namedPartList == null) {
            namedPartList = new LinkedList();
            index.put(key, namedPartList);
        }
        // Parts with duplicate names are all kept, and getFirst returns the earliest added.
        namedPartList.add(np);

        parts.add(np);
    }

    /**
     * Returns an iterator over all parts.
     */
    @Override
    public Iterator iterator() {
        // The read-only view stops callers removing parts through the iterator.
        return Collections.unmodifiableList(parts).iterator();
    }

  
    @Override
    public String toString() {
        return parts.toString();
    }

}
