package com.caldalia.data;

/**
 * Holds the grouping settings for one variable: the source and target names, the grouping option
 * and the categories. Only the two names are checked; the option and the categories are stored as
 * given.
 */
public class GroupInfo {
    //variable name
    private String variableName;
    //new variable name
    private String newVariableName;
    //group option: such as equal size
    private GroupOption option;
    //array of categories
     private Category [] categories;

    static public enum GroupOption{
        //equal size. the number of each category is equal. the range is not necessarily equal
        EQUAL_SIZE,
        //equal interval . the number of each category might differ. the range is equal
        EQUAL_INTERVAL,
        //custom. adding your own 
        CUSTOM
    }

    /**
     * Group information constructor
     */
    public GroupInfo(String variableName, String newVariableName,
            GroupOption option, Category[] categories){
        // The setters are used here so the constructor rejects a null or empty name the same way
        // the setters do.
        this.setVariableName(variableName);
        this.setNewVariableName(newVariableName);
        // The option is not checked. A null option is kept, and then isEqualSize, isEqualInterval
        // and isCustom all return false.
        this.option = option;
        this.setCategories(categories);
    }
    /**
     * Set the variable name
     * @param variableName variable name
     */
    public void setVariableName(String variableName) {
        if (variableName == null || variableName.isEmpty()) {
            throw new IllegalArgumentException("The variable name is empty!");
        } else {
            this.variableName = variableName;
        }            
    }
    /**
     * Get the variable name
     * @return variable name
     */
    public String getVariableName() {
        return variableName;
    }
    /**
     * Set the new variable name
     * @param variableName new variable name
     */
    public void setNewVariableName(String variableName) {
        if (variableName == null || variableName.isEmpty()) {
            throw new IllegalArgumentException("The new variable name is empty!");
        } else {
            this.newVariableName = variableName;
        }
    }
    /**
     * Get the new variable name
     * @return new variable name
     */
    public String getNewVariableName() {
        return newVariableName;
    }
    /**
     * Set the option
     * @param option group option
     */
    public void setOption(GroupOption option) {
        this.option = option;
    }
    /**
     * Is the categories of the variable equal size
     * @return a boolean indicating whether to equal size the category
     */
    public boolean isEqualSize() {
        // Enum constants are compared by identity, so a null option simply gives false here.
        if (this.option == GroupOption.EQUAL_SIZE) {
            return true;
        } else {
            return false;
        }
        
    }
    /**
     * Is the categories of the variable equal interval
     * @return a boolean indicating whether to equal interval the category
     */
    public boolean isEqualInterval() {
        if (this.option == GroupOption.EQUAL_INTERVAL) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Is the categories of the variable custom
     * @return a boolean indicating whether to custom the category
     */
    public boolean isCustom() {
        if (this.option == GroupOption.CUSTOM) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Set the categories
     * @param uppers categories
     */
    public void setCategories(Category[] uppers) {
        // The array is kept by reference, not copied, so later changes made by the caller show up
        // here and in getCategories.
        this.categories =uppers;
    }
    /**
     * Get the categories
     * @return categories
     */
    public Category[] getCategories() {
        return categories;
    }
}
