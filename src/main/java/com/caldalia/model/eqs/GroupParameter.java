package com.caldalia.model.eqs;

/**
 * A parameter in relation with a group.
 *
 */
public class GroupParameter implements Comparable<GroupParameter> {
    /**
     * The group of this parameter; a negative value means no group is shown.
     */
    private int group;

    /**
     * The actual parameter.
     */
    private Relation para;

    /**
     * para must be non-null; group may be any int, and a negative group prints as the bare
     * parameter.
     */
    public GroupParameter(int group, Relation para) {
        if (para == null) {
            throw new IllegalArgumentException("Parameter is null.");
        }
        this.group = group;
        this.para = para;
    }

    /**
     * Returns the group value of this parameter.
     *
     * @return the group value.
     */
    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * Returns the actual parameter in relation with the group.
     *
     * @return the actual parameter.
     */
    public Relation getParameter() {
        return para;
    }

    @Override
    public boolean equals(Object other) {
        // Both the group number and the relation must match.
        if (other != null && other instanceof GroupParameter) {
            GroupParameter gpara = (GroupParameter) other;
            if (this.group != gpara.group) {
                return false;
            }
            return this.para.equals(gpara.para);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * group + para.hashCode();
    }

    /**
     * Get the target variable of the parameter.
     */
    public Variable getTargetVariable() {
        return para.getTargetVariable();
    }

    /**
     * Get the source variable of the parameter.
     */
    public Variable getSourceVariable() {
        return para.getSourceVariable();
    }

    @Override
    public int compareTo(GroupParameter o) {
        // Ordering is by group, then by the relation within the same group. A non-null value sorts
        // before null.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        if (this.group == o.group) {
            return this.para.compareTo(o.para);
        } else {
            // The raw difference is used: group 2 against group 5 gives -3.
            return this.group - o.group;
        }
    }

    @Override
    public String toString() {
        if (group >= 0) {
            // The group prints one-based, so group 0 shows as "(1,target,source)".
            return new StringBuilder("(").append(group + 1).append(",").append(para.getTargetVariable()).append(",").append(para.getSourceVariable()).append(")").toString();
        } else {
            return para.toString();
        }
    }
}
