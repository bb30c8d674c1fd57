/*
 * Presents a window of a shared Object array as an immutable List: every read adds offset to the
 * caller's index and stops at offset + size, so slots outside the window are never seen. subList
 * builds another instance over the same array with a shifted offset instead of copying, while
 * toArray copies the window into a fresh or caller-supplied array. equals, hashCode, indexOf and
 * toString call equals, hashCode or toString on the stored elements directly, so the window is
 * expected to hold no null.
 */
package com.google.common.collect;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

@GwtCompatible(serializable = true)
class RegularImmutableList<E> extends ImmutableList<E> {
    /**
     * Backing storage, possibly shared with other instances made by subList; only the slice from
     * offset up to offset + size belongs to this list.
     */
    private final transient Object[] array;
    private final transient int offset;
    private final transient int size;

    /**
     * Whole-array view: offset 0 and size equal to the array length.
     */
    RegularImmutableList(Object[] array) {
        this(array, 0, array.length);
    }

    /**
     * Stores the arguments as given with no range check, so the caller must keep offset + size
     * within array.length.
     */
    RegularImmutableList(Object[] array, int offset, int size) {
        this.offset = offset;
        this.size = size;
        this.array = array;
    }

    /**
     * Hands out the backing array itself rather than a copy; paired with d(), a caller can read
     * the window directly.
     */
    Object[] c() {
        return this.array;
    }

    @Override
    public boolean contains(Object target) {
        return indexOf(target) != -1;
    }

    int d() {
        return this.offset;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List<?> list = (List) object;
        if (size() != list.size()) {
            return false;
        }
        int index = this.offset;
        // Fast path for another instance of this class: compares the two backing arrays slot by
        // slot, without an iterator, starting each at its own offset.
        if (object instanceof RegularImmutableList) {
            RegularImmutableList regularImmutableList = (RegularImmutableList) object;
            int i = regularImmutableList.offset;
            while (i < regularImmutableList.offset + regularImmutableList.size) {
                int index2 = index + 1;
                if (!this.array[index].equals(regularImmutableList.array[i])) {
                    return false;
                }
                i++;
                index = index2;
            }
        } else {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                int index3;
                Object next = it.next();
                index3 = index + 1;
                if (!this.array[index].equals(next)) {
                    return false;
                }
                index = index3;
            }
        }
        return true;
    }

    @Override
    public E get(int index) {
        // Checks against size, not the array length, so an index inside the array but outside the
        // window still throws; with offset 2 and size 3, get(1) reads array[3].
        Preconditions.checkElementIndex(index, this.size);
        return (E) this.array[index + this.offset];
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Same fold as List.hashCode, so it matches any List with equal elements in order; for
        // element hashes 1 and 2 the result is (31 + 1) * 31 + 2 = 994.
        for (int i = this.offset; i < this.offset + this.size; i++) {
            result = (result * 31) + this.array[i].hashCode();
        }
        return result;
    }

    @Override
    public int indexOf(Object target) {
        // A null target returns -1 without scanning; a hit is reported relative to offset, so a
        // match at array[5] with offset 3 gives 2.
        if (target != null) {
            int i = this.offset;
            while (i < this.offset + this.size) {
                if (this.array[i].equals(target)) {
                    return i - this.offset;
                }
                i++;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        // Returns false for every instance; subList routes empty ranges to ImmutableList.of()
        // instead of building one of these.
        return false;
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        return Iterators.forArray(this.array, this.offset, this.size);
    }

    @Override
    public int lastIndexOf(Object target) {
        if (target != null) {
            // Scans backwards from the last slot of the window so the highest matching position is
            // found first.
            for (int i = (this.offset + this.size) - 1; i >= this.offset; i--) {
                if (this.array[i].equals(target)) {
                    return i - this.offset;
                }
            }
        }
        return -1;
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        // index may equal size, which puts the cursor after the last element.
        Preconditions.checkPositionIndex(index, this.size);
        return new ListIterator<E>() {
            int position = index;

            @Override
            public void add(E e) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean hasNext() {
                return this.position < RegularImmutableList.this.size;
            }

            @Override
            public boolean hasPrevious() {
                return this.position > 0;
            }

            @Override
            public E next() {
                // get does the bounds check, its IndexOutOfBoundsException becomes the
                // NoSuchElementException the iterator contract expects, and position moves only
                // after a successful read.
                try {
                    E obj = RegularImmutableList.this.get(this.position);
                    this.position++;
                    return obj;
                } catch (IndexOutOfBoundsException e) {
                    throw new NoSuchElementException();
                }
            }

            @Override
            public int nextIndex() {
                return this.position;
            }

            @Override
            public E previous() {
                try {
                    E obj = RegularImmutableList.this.get(this.position - 1);
                    this.position--;
                    return obj;
                } catch (IndexOutOfBoundsException e) {
                    throw new NoSuchElementException();
                }
            }

            @Override
            public int previousIndex() {
                return this.position - 1;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(E e) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public ImmutableList<E> subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size);
        // Shares the backing array with a shifted offset, so no copy is made; subList(1, 3) on a
        // list with offset 2 gives offset 3 and size 2.
        return fromIndex == toIndex ? ImmutableList.of() : new RegularImmutableList(this.array, this.offset + fromIndex, toIndex - fromIndex);
    }

    @Override
    public Object[] toArray() {
        Object[] newArray = new Object[size()];
        Platform.unsafeArrayCopy(this.array, this.offset, newArray, 0, this.size);
        return newArray;
    }

    @Override
    public <T> T[] toArray(T[] other) {
        // A shorter array is replaced by a new one of the same component type; a longer one gets
        // null right after the copied elements to mark their end.
        if (other.length < this.size) {
            other = ObjectArrays.newArray(other, this.size);
        } else if (other.length > this.size) {
            other[this.size] = null;
        }
        Platform.unsafeArrayCopy(this.array, this.offset, other, 0, this.size);
        return other;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(size() * 16);
        sb.append('[').append(this.array[this.offset]);
        for (int i = this.offset + 1; i < this.offset + this.size; i++) {
            sb.append(", ").append(this.array[i]);
        }
        return sb.append(']').toString();
    }
}
