/*
 * mapOf fills an insertion-ordered LinkedHashMap in which a later duplicate key overwrites an
 * earlier one; putAllPairs copies pairs into the given map and returns it.
 */
package collections

fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> {
    if (pairs.isEmpty()) {
        return emptyMap()
    }
    val map = LinkedHashMap<K, V>(q1.c_2.x(pairs.size))
    for ((key, value) in pairs) {
        map[key] = value
    }
    return map
}

fun <K, V, M: (MutableMap<in K, in V>)> Iterable<Pair<K, V>>.putAllPairs(destination: M): M {
    forEach { destination.put(it.first, it.second)  }
    return destination
}
