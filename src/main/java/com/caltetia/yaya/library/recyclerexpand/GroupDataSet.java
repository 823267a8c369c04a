/*
 * Stores an ordered list of groups, each pairing one bean with a LinkedList of child beans, and
 * offers index-based add, remove and lookup. getGroup and getChild check bounds and return null
 * for any index outside the lists. The count, add, remove and clear methods pass the index
 * straight to the LinkedList, so an out-of-range index throws IndexOutOfBoundsException. Adding a
 * null or empty children list leaves a group unchanged, and getChildren returns the group's own
 * list rather than a copy.
 */
package com.caltetia.yaya.library.recyclerexpand;

import com.caltetia.yaya.common.bean.BaseBean;

import java.util.LinkedList;
import java.util.List;

public class GroupDataSet<T extends BaseBean> {

    /**
     * Insertion order is the display order; index lookups walk the LinkedList, costing time linear
     * in the index.
     */
    private List<Group<T>> groups = new LinkedList<>();

    public int getGroupCount() {
        return groups.size();
    }

    public int getChildCount(int groupIndex) {
        return groups.get(groupIndex).children.size();
    }

    public List<T> getChildren(int groupIndex){
        return groups.get(groupIndex).children;
    }

    public T getGroup(int grouoIndex) {
        // Negative or too-large indexes give null instead of throwing.
        return grouoIndex >=0 && grouoIndex < getGroupCount() ? groups.get(grouoIndex).data : null;
    }

    /**
     * Null unless both indexes are in range; with group 1 valid and 3 children, childIndex 5 gives
     * null.
     */
    public T getChild(int groupIndex, int childIndex) {
        T res = null;
        if (groupIndex >= 0 && groupIndex < getGroupCount()) {
            List<T> children = groups.get(groupIndex).children;
            if (childIndex >=0 && childIndex < children.size()) {
                res = children.get(childIndex);
            }
        }
        return res;
    }

    public void removeGroup(int index) {
        // Later groups shift down one index.
        groups.remove(index);
    }

    public void removeChild(int groupIndex, int childIndex) {
        groups.get(groupIndex).children.remove(childIndex);
    }

    public void addGroup(int groupIndex, T group) {
        // The new group starts with an empty children list.
        groups.add(groupIndex, new Group(group));
    }

    public void addGroup(int groupIndex, T group, List<T> children) {
        Group<T> tGroup = new Group<>(group);
        // addAll copies the elements into the group's own list, so later changes to the caller's
        // list are not seen here.
        tGroup.addChildren(children);
        groups.add(groupIndex, tGroup);
    }

    public void addGroup(T group) {
        groups.add(new Group(group));
    }

    public void addGroup(T group, List<T> children) {
        Group<T> tGroup = new Group<>(group);
        tGroup.addChildren(children);
        groups.add(tGroup);
    }

    public void addChild(int groupIndex, int childIndex, T child) {
        groups.get(groupIndex).addChild(childIndex, child);
    }

    public void addChild(int groupIndex, T child) {
        groups.get(groupIndex).addChild(child);
    }

    public void addChildren(int groupIndex, int childIndex, List<T> children) {
        groups.get(groupIndex).addChildren(childIndex, children);
    }

    public void addChildren(int groupIndex, List<T> children) {
        groups.get(groupIndex).addChildren(children);
    }

    public void clear() {
        groups.clear();
    }

    public void clearChildren(int groupIndex) {
        groups.get(groupIndex).children.clear();
    }

    private static String charAtModulo(String text, long index) {
        return Character.toString(text.charAt((int) (index % text.length())));
    }

    /**
     * Pairs a group bean with its children; children is created in the constructor and is never
     * reassigned.
     */
    private static class Group<T extends BaseBean> {
        private T data;
        private List<T> children;

        public Group(T data) {
            this.data = data;
            children = new LinkedList<>();
        }

        public void addChild(int childIndex, T child) {
            children.add(childIndex, child);
        }

        public void addChild(T child) {
            children.add(child);
        }

        public void addChildren(int childIndex, List<T> children) {
            if (children == null
                    || children.isEmpty()) {
                return;
            }
            // childIndex must lie in 0..size; the batch is inserted there, keeping its order.
            this.children.addAll(childIndex, children);
        }

        public void addChildren(List<T> children) {
            if (children == null
                    || children.isEmpty()) {
                return;
            }
            this.children.addAll(children);
        }
    }
}
