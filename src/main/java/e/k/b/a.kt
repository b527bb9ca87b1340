@file:JvmName("a")

package e.k.b

/**
 * Shared empty result, so an empty collection allocates nothing.
 */
@JvmField
val a: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Treats size as a hint. Extra items grow the array by about 1.5x (i=4 gives 6), and fewer items
 * trim it to the count read.
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val it = collection.iterator()
        if (it.hasNext()) {
            var result = arrayOf<Any?>(it.next()).copyOf(size)
            var i = 1
            while (true) {
                if (i >= result.size) {
                    if (!it.hasNext()) return result
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        // overflow
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    return result.copyOf(i)
                }
                result[i++] = it.next()
            }
        }
    }
    // Also reached when the iterator yields nothing despite a nonzero size.
    return a
}

@Suppress("UNCHECKED_CAST")
fun b(collection: Collection<*>, destination: Array<Any?>?): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // A null at index 0 marks an empty result.
        if (destination!!.size > 0) destination[0] = null
        return destination
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (destination!!.size > 0) destination[0] = null
        return destination
    }
    var result = if (size <= destination!!.size) destination else java.lang.reflect.Array.newInstance(destination::class.java.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i] = it.next()
        if (i + 1 >= result.size) {
            if (!it.hasNext()) return result
            var newSize = ((i + 1) * 3 + 1) ushr 1
            if (newSize <= i + 1) {
                // overflow
                if (i + 1 >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            // Once grown, destination is no longer the array returned.
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // a caller-supplied array gets a null terminator after the copied items
            if (result === destination) result[i + 1] = null
            else result = result.copyOf(i + 1)
            return result
        }
        i++
    }
}
