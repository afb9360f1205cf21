/*
 * Holds the data of one scatter chart: parallel lists of X and Y variable names with one value
 * collection per name, an optional group variable with its values, a sequence number and an
 * item-scatter flag. The constructors check the inputs, copy them into vectors owned by the model
 * and set the chart type and title. save writes the model as XML through a persistence delegate
 * that names the eight constructor arguments, so decoding rebuilds it through that constructor.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.Collection;
import java.util.Vector;

public class ScatterChartModel extends AbstractChartModel {

    private Vector<String> xnames;
    private Vector xdata;

    private Vector<String> ynames;

    private Vector ydata;

    private String groupName = "";
    private Vector groupValue;

    private boolean itemScatter = false;

    public ScatterChartModel(Vector<String> xnames, Vector xdata, Vector<String> ynames, Vector ydata, int sequence, boolean itemScatter) {
        // Passing null group name and values leaves the group empty, so hasGroup returns false.
        this(xnames, xdata, ynames, ydata, null, null, sequence, itemScatter);
    }

    public ScatterChartModel(Vector<String> xnames, Vector xdata, Vector<String> ynames, Vector ydata, String groupName, Vector groupValue, int sequence, boolean itemScatter) {
        super();

        // The model's own vectors are created before the checks, and the setters below copy the
        // caller's contents into them.
        this.xnames = new Vector<String>();
        this.xdata = new Vector();
        this.ynames = new Vector<String>();
        this.ydata = new Vector();
 
        this.groupValue = new Vector();

        // Each side needs at least one name and exactly one value entry per name; e.g. two X names
        // with three X value entries throws IllegalArgumentException.
        if (xnames == null || xnames.size() <= 0)
            throw new IllegalArgumentException("Null or empty x variable names");
        if (xdata == null || xdata.size() <= 0)
            throw new IllegalArgumentException("Null or empty x variable values");
        if (xdata.size() != xnames.size())
            throw new IllegalArgumentException("Size of X variable names does not equals size of X variable values");

        if (ynames == null || ynames.size() <= 0)
            throw new IllegalArgumentException("Null or empty y variable names");
        if (ydata == null || ydata.size() <= 0)
            throw new IllegalArgumentException("Null or empty y variable values");
        if (ydata.size() != ynames.size())
            throw new IllegalArgumentException("Size of Y variable names does not equals size of Y variable values");
        setXnames(xnames);
        setXdata(xdata);
        setYnames(ynames);
        setYdata(ydata);

        // The group is kept only when both name and values are given; otherwise groupName stays
        // empty.
        if (groupName != null && groupValue != null) {
            this.groupName = groupName;
            this.groupValue.addAll(groupValue);
        }
        this.itemScatter = itemScatter;
        // chart type 11: scatter chart
        setChartType(11);
        // Sequence 2 gives the title "Scatter Chart 2".
        setChartTitle("Scatter Chart " + sequence);
        setSequence(sequence);
    }

    public Vector<String> getXnames() {
        return xnames;
    }

    /**
     * Replaces the contents of the existing vector rather than the vector itself, so references
     * returned by getXnames see the change.
     */
    public void setXnames(Collection<String> names) {
        xnames.clear();
        xnames.addAll(names);
    }
    public String getXnameAt(int index){
        // Builds a full array on each call; an index outside 0 to size-1 throws
        // ArrayIndexOutOfBoundsException.
        return xnames.toArray()[index].toString();
    }
    public Collection getXvalueAt(int index){
        // Each xdata entry is read as the value collection of the X name at the same position,
        // hence the cast.
        return (Collection)xdata.toArray()[index];
    }

    public Vector<String> getYnames() {
        return ynames;
    }

    public void setYnames(Collection<String> names) {
        ynames.clear();
        ynames.addAll(names);
    }
    public String getYNameAt(int index){
        return ynames.toArray()[index].toString();
    }

    public Vector getXdata() {
        return xdata;
    }

    public void setXdata(Collection<Double> datas) {
        xdata.clear();
        xdata.addAll(datas);
    }

    public Vector getYdata() {
        return ydata;
    }

    public void setYdata(Collection<Double> datas) {
        ydata.clear();
        ydata.addAll(datas);
    }
    public Collection getYvalueAt(int index){
        return (Collection)ydata.toArray()[index];
    }

    public boolean hasGroup() {
        // Decided by the group name alone: true only when a non-empty name was stored.
        if (groupName.length() > 0) return true;
        return false;
    }

    public String getGroupName() {
        return groupName;
    }

    public Collection getGroupValue() {
        return groupValue;
    }

    public boolean isItemScatter() {
        return itemScatter;
    }

    @Override
    public void save(BufferedOutputStream out) {
        XMLEncoder e = new XMLEncoder(out);
        // The delegate reads these properties through their getters and records them as
        // constructor arguments in this order, which matches the eight-argument constructor.
        e.setPersistenceDelegate(
                ScatterChartModel.class,
                new DefaultPersistenceDelegate(
                        new String[]{ "xnames", "xdata","ynames", "ydata", "groupName","groupValue", "sequence", "itemScatter" }));
        e.writeObject(this);
        // Closing the encoder flushes the XML and also closes the stream passed in.
        e.close();

    }
}
