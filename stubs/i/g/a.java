package i.g;

import androidx.collection.ArrayMap;

/** Stands in for androidx.collection.ArrayMap under its built name. */
public class a<K, V> extends ArrayMap<K, V> {
}
