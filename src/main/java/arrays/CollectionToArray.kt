package arrays

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun collectionToArray(collection: Collection<Any?>): Array<Any?> {
    val size: Int = collection.size
    // Empty collections share one zero-length array.
    if (size == 0) return EMPTY_ARRAY
    val it: Iterator<Any?> = collection.iterator()
    if (!it.hasNext()) return EMPTY_ARRAY
    var array: Array<Any?> = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        array[i] = it.next()
        i += 1
        // The collection may have changed since its size was read,
        // so the preallocated buffer may be over- or under-sized
        if (i >= array.size) {
            if (!it.hasNext()) return array
            // Grow by about half, capped at the largest allowed array size
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            array = array.copyOf(newSize)
        } else if (!it.hasNext()) {
            // The collection shrank, so trim to the i elements read.
            array = array.copyOf(i)
            break
        }
    }
    return array
}

fun <T> collectionToArray(collection: Collection<T>, array: Array<T?>): Array<T?> {
    val size: Int = collection.size
    if (size == 0) {
        // Null after the last copied element, here at index 0.
        if (array.isNotEmpty()) array[0] = null // mark the end of the copied elements
        return array
    }
    val it: Iterator<T> = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null // mark the end of the copied elements
        return array
    }
    var newArray: Array<T?> = array

    // A new array of the same component type is made only when the given one is too small.
    if (size > newArray.size) {
        newArray = java.lang.reflect.Array.newInstance(
            array::class.java.componentType, size
        ) as Array<T?>
    }
    var i = 0
    while (true) {
        newArray[i] = it.next()
        i += 1
        // The collection may have changed since its size was read,
        // so the preallocated buffer may be over- or under-sized
        if (i >= newArray.size) {
            if (!it.hasNext()) return newArray
            // Grow by about half, capped at the largest allowed array size
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            newArray = newArray.copyOf(newSize)
        } else if (!it.hasNext()) {
            // The caller's array is kept untrimmed; null marks the end of the copied elements.
            if (newArray === array) {
                array[i] = null
                return array
            }
            newArray = newArray.copyOf(i)
            break
        }
    }
    return newArray
}
