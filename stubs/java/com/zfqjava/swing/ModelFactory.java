/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import com.zfqjava.swing.cell.Cell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.table.TableModel;

/**
 * Factories for the models that the kit's components use.
 */
public final class ModelFactory {

    private ModelFactory() {
    }

    /** Sets every cell of the range to null. */
    public static void clearTableModel(TableModel model, Cell cell) {
        for (int row = cell.getFirstRow(); row <= Math.min(cell.getLastRow(), model.getRowCount() - 1); row++) {
            for (int column = cell.getFirstColumn(); column <= Math.min(cell.getLastColumn(), model.getColumnCount() - 1); column++) {
                model.setValueAt(null, row, column);
            }
        }
    }

    /** An empty combo box model that is also a java.util.List of its items. */
    public static ComboBoxModel createDefaultComboBoxModel() {
        return new ListComboBoxModel(new ArrayList<Object>());
    }

    /** A combo box model over the array itself. */
    public static ComboBoxModel createComboBoxModelByReference(Object[] items) {
        return new ListComboBoxModel(Arrays.asList(items));
    }

    /** A combo box model of Integer items. */
    public static ComboBoxModel createComboBoxModel(int[] items) {
        List<Object> list = new ArrayList<Object>(items.length);
        for (int i : items) {
            list.add(Integer.valueOf(i));
        }
        return new ListComboBoxModel(list);
    }

    private static class ListComboBoxModel extends AbstractListModel implements MutableComboBoxModel, List<Object> {
        private final List<Object> items;
        private Object selected;

        ListComboBoxModel(List<Object> items) {
            this.items = items;
        }

        public int getSize() {
            return items.size();
        }

        public Object getElementAt(int index) {
            return items.get(index);
        }

        public void setSelectedItem(Object item) {
            selected = item;
            fireContentsChanged(this, -1, -1);
        }

        public Object getSelectedItem() {
            return selected;
        }

        public void addElement(Object item) {
            add(item);
        }

        public void removeElement(Object item) {
            remove(item);
        }

        public void insertElementAt(Object item, int index) {
            add(index, item);
        }

        public void removeElementAt(int index) {
            remove(index);
        }

        // java.util.List, firing list events on change
        public int size() {
            return items.size();
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        public boolean contains(Object o) {
            return items.contains(o);
        }

        public java.util.Iterator<Object> iterator() {
            return items.iterator();
        }

        public Object[] toArray() {
            return items.toArray();
        }

        public <T> T[] toArray(T[] a) {
            return items.toArray(a);
        }

        public boolean add(Object o) {
            add(items.size(), o);
            return true;
        }

        public boolean remove(Object o) {
            int i = items.indexOf(o);
            if (i < 0) {
                return false;
            }
            remove(i);
            return true;
        }

        public boolean containsAll(java.util.Collection<?> c) {
            return items.containsAll(c);
        }

        public boolean addAll(java.util.Collection<?> c) {
            for (Object o : c) {
                add(o);
            }
            return !c.isEmpty();
        }

        public boolean addAll(int index, java.util.Collection<?> c) {
            for (Object o : c) {
                add(index++, o);
            }
            return !c.isEmpty();
        }

        public boolean removeAll(java.util.Collection<?> c) {
            boolean changed = items.removeAll(c);
            fireContentsChanged(this, 0, Integer.MAX_VALUE);
            return changed;
        }

        public boolean retainAll(java.util.Collection<?> c) {
            boolean changed = items.retainAll(c);
            fireContentsChanged(this, 0, Integer.MAX_VALUE);
            return changed;
        }

        public void clear() {
            int n = items.size();
            items.clear();
            selected = null;
            if (n > 0) {
                fireIntervalRemoved(this, 0, n - 1);
            }
        }

        public Object get(int index) {
            return items.get(index);
        }

        public Object set(int index, Object element) {
            Object old = items.set(index, element);
            fireContentsChanged(this, index, index);
            return old;
        }

        public void add(int index, Object element) {
            items.add(index, element);
            fireIntervalAdded(this, index, index);
        }

        public Object remove(int index) {
            Object old = items.remove(index);
            fireIntervalRemoved(this, index, index);
            return old;
        }

        public int indexOf(Object o) {
            return items.indexOf(o);
        }

        public int lastIndexOf(Object o) {
            return items.lastIndexOf(o);
        }

        public java.util.ListIterator<Object> listIterator() {
            return items.listIterator();
        }

        public java.util.ListIterator<Object> listIterator(int index) {
            return items.listIterator(index);
        }

        public List<Object> subList(int fromIndex, int toIndex) {
            return items.subList(fromIndex, toIndex);
        }
    }
}
