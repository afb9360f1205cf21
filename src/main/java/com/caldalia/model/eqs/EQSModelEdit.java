/*
 * Records one model change as three lists of inserted, updated and removed objects, together with
 * the source that caused it and a map of enabled sections. Producers fill the lists through the
 * constructor, through addEditObject with one of the int codes, or by merging another edit with
 * addEdit. Listeners read the lists through the getters or flatten them with getObjects. A
 * separate EventType value classifies the change, and the is* predicates test it against the
 * EventType constants.
 */
package com.caldalia.model.eqs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.undo.CompoundEdit;

/**
 * An instance of this class specifies the insertion, the updating, or the removal of one or more model objects.
 *
 */
public class EQSModelEdit extends CompoundEdit {
    // Edit types
    public static final int NONE = -1;
    /**
     * These int codes pick the target list in addEditObject; NONE matches none of them, so an
     * object passed with it is dropped.
     */
    public static final int INSERTED = 0;
    public static final int UPDATED = 1;
    public static final int REMOVED = 2;

    /**
     * The object which causes the creation of this object.
     */
    private Object source;

    /**
     * The type of this edit.
     */
    private EventType type;

    /**
     * The inserted objects.
     */
    private ArrayList<Object> inserts = new ArrayList<Object>();

    /**
     * The updated objects.
     */
    private ArrayList<Object> updates = new ArrayList<Object>();

    /**
     * The removed objects.
     */
    private ArrayList<Object> removes = new ArrayList<Object>();

    /**
     * Maps a section name to whether it is enabled; isSectionEnabled treats a section with no
     * entry as enabled.
     */
    private Map<String, Boolean> enables = new HashMap<String, Boolean>();

    /**
     * Constructs a <code>EQSModelEdit</code> object specifying update, insert and/or remove operation.
     *
     * @param source  the object that causes this model edit
     */
    public EQSModelEdit(Object source) {
        this.source = source;
    }

    /**
     * Copies the three collections into this edit's own lists, so later changes to the arguments
     * do not reach it; each argument must be non-null because addAll throws NullPointerException
     * on null.
     */
    public EQSModelEdit(Object source, Collection<Object> inserted, Collection<Object> updated, Collection<Object> removed) {
        this(source);
        inserts.addAll(inserted);
        updates.addAll(updated);
        removes.addAll(removed);
    }

    /**
     * Returns the object that causes this edit.
     *
     * @return the object that causes this edit.
     */
    public Object getSource() {
        return source;
    }

    /**
     * Returns the model object(s) involved in this edit.
     *
     * @return the objects involved in this edit.
     */
    public Object[] getObjects() {
        // Builds a new array with the inserts first, then the updates, then the removes; an object
        // held in two lists appears twice, and an empty edit yields a zero-length array.
        ArrayList<Object> objects = new ArrayList<Object>();
        objects.addAll(inserts);
        objects.addAll(updates);
        objects.addAll(removes);
        return objects.toArray();
    }

    /**
     * Returns the object(s) added to this model.
     *
     * @return the object(s) added to this model.
     */
    public ArrayList<Object> getInserted() {
        // Returns the live list rather than a copy, so a caller that adds or removes elements
        // changes this edit; the other two getters behave the same way.
        return inserts;
    }

    /**
     * Returns the object(s) modified in this model.
     *
     * @return the object(s) modified in this model.
     */
    public ArrayList<Object> getUpdated() {
        return updates;
    }

    /**
     * Returns the object(s) removed from this model.
     *
     * @return the object(s) removed from this model.
     */
    public ArrayList<Object> getRemoved() {
        return removes;
    }

    /**
     * Overloads rather than overrides CompoundEdit.addEdit(UndoableEdit), because the parameter
     * type differs. It appends the other edit's three lists onto these and leaves the CompoundEdit
     * child list, the source, the type and the enables map untouched.
     */
    public void addEdit(EQSModelEdit edit) {
        inserts.addAll(edit.getInserted());
        updates.addAll(edit.getUpdated());
        removes.addAll(edit.getRemoved());
    }

    /**
     * Picks the list by comparing type with INSERTED, UPDATED and REMOVED; any other value,
     * including NONE, adds nothing and raises no error.
     */
    public void addEditObject(Object obj, int type) {
        if (type == INSERTED) {
            inserts.add(obj);
        } else if (type == UPDATED) {
            updates.add(obj);
        } else if (type == REMOVED) {
            removes.add(obj);
        }
    }

    public EventType getType() {
        return type;
    }

    public boolean isKeyEvent() {
        if (isKeyInserted() || isKeyDeleted() || isKeyUpdated())
            return true;
        return false;
    }

    public boolean isKeyInserted() {
        // Compares by reference with ==, not through EventType.equals.
        return type == EventType.KEY_INSERTED;
    }

    public boolean isKeyUpdated() {
        return type == EventType.KEY_UPDATED;
    }

    public boolean isKeyDeleted() {
        return type == EventType.KEY_DELETED;
    }

    public boolean isLabelEvent() {
        if (isLabelInserted() || isLabelDeleted() || isLabelUpdated())
            return true;
        return false;
    }

    public boolean isLabelInserted() {
        return type == EventType.LABEL_INSERTED;
    }

    public boolean isLabelUpdated() {
        return type == EventType.LABEL_UPDATED;
    }

    public boolean isLabelDeleted() {
        return type == EventType.LABEL_DELETED;
    }

    public boolean isAllLabelsDeleted() {
        return type == EventType.DELETE_ALL_LABELS;
    }

    public boolean isVariableEvent() {
        if (isVariableInserted() || isVariableDeleted() || isVariableUpdated())
            return true;
        return false;
    }

    public boolean isVariableInserted() {
        return type == EventType.INSERT_VARIABLE;
    }

    public boolean isVariableUpdated() {
        return type == EventType.VARIABLE_UPDATED;
    }

    public boolean isVariableDeleted() {
        return type == EventType.VARIABLE_DELETED;
    }

    public boolean isAllVariablesDeleted() {
        return type == EventType.ALL_VARIABLES_DELETED;
    }

    public boolean isRelationEvent() {
        if (isRelationInserted() || isRelationDeleted() || isRelationUpdated())
            return true;
        return false;
    }

    public boolean isRelationInserted() {
        return type == EventType.RELATION_INSERTED;
    }

    public boolean isRelationUpdated() {
        return type == EventType.RELATION_UPDATED;
    }

    public boolean isRelationDeleted() {
        return type == EventType.RELATION_DELETED;
    }

    public boolean isAllRelationsDeleted() {
        return type == EventType.DELETE_ALL_RELATIONS;
    }

    public Map<String, Boolean> getEnables() {
        return enables;
    }

    public boolean isSectionEnabled(String section) {
        Boolean visible = enables.get(section);
        // A missing entry counts as enabled: after setSectionEnabled("x", false),
        // isSectionEnabled("x") is false, while a name that was never set, such as "y", gives
        // true.
        return visible == null ? true : visible.booleanValue();
    }

    public void setSectionEnabled(String section, boolean enabled) {
        // The boolean is autoboxed to Boolean, and a later call for the same section replaces the
        // earlier value.
        enables.put(section, enabled);
    }

    /**
     * A fixed set of change kinds built as static constants around a private constructor, each
     * carrying a name string that toString returns.
     */
    public static final class EventType {
        private String typeString;

        private EventType(String s) {
            typeString = s;
        }

        @Override
        public String toString() {
            return typeString;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // Equality goes by string form, so any object whose toString gives the same text, such
            // as the plain String "insertKey", counts as equal to KEY_INSERTED.
            return typeString.equals(obj.toString());
        }

        public static final EventType KEY_INSERTED = new EventType("insertKey");
        public static final EventType KEY_UPDATED = new EventType("updateKey");
        public static final EventType KEY_DELETED = new EventType("deleteKey");
        public static final EventType LABEL_INSERTED = new EventType("insertLabel");
        public static final EventType LABEL_UPDATED = new EventType("updateLabel");
        public static final EventType LABEL_DELETED = new EventType("deleteLabel");
        public static final EventType DELETE_ALL_LABELS = new EventType("deleteAllLabels");
        public static final EventType INSERT_VARIABLE = new EventType("insertVariable");
        public static final EventType VARIABLE_UPDATED = new EventType("updateVariable");
        public static final EventType VARIABLE_DELETED = new EventType("deleteVariable");
        public static final EventType ALL_VARIABLES_DELETED = new EventType("deleteAllVariables");
        public static final EventType RELATION_INSERTED = new EventType("insertRelation");
        public static final EventType RELATION_UPDATED = new EventType("updateRelation");
        public static final EventType RELATION_DELETED = new EventType("deleteRelation");
        public static final EventType DELETE_ALL_RELATIONS = new EventType("deleteAllRelations");
        public static final EventType VARIANCE_INSERTED = new EventType("insertVariance");
        public static final EventType VARIANCE_UPDATED = new EventType("updateVariance");
        public static final EventType VARIANCE_DELETED = new EventType("deleteVariance");
        public static final EventType DELETE_ALL_VARIANCES = new EventType("deleteAllVariances");
        public static final EventType ALL_VARIANCES_UPDATED = new EventType("variancesUpdated");
        public static final EventType EQUATIONS_UPDATED = new EventType("equationUpdated");
        public static final EventType COVARIANCES_UPDATED = new EventType("covariancesUpdated");
    }
}
