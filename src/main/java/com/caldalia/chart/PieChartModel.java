/*
 * Pie chart model holding a column name and its own copy of a value map, and able to write itself
 * as XML. setValue replaces the map contents and fires a model-changed event, and save has
 * XMLEncoder rebuild the model through the three-argument constructor.
 */
package com.caldalia.chart;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

public class PieChartModel extends AbstractChartModel {
    private String columnName;
    private Map<Object, Object> map = new HashMap<Object, Object>();

    public PieChartModel(String columnName, Map<? extends Object,? extends Object> map, int index){
        super();
        
        this.columnName = columnName;
        // Entries are copied into this model's own map, but getValue hands out that internal map
        // itself.
        this.map.putAll(map);
        
        setChartType(6);
        setChartTitle("Pie Chart " + index);
        
        sequence = index;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public Map<Object, Object> getValue() {
        return map;
    }

    public void setValue(Map<? extends Object,? extends Object> value) {
        map.clear();
        map.putAll(value);
        
        fireModelChanged(new EventObject(this));
    }

    public void save(BufferedOutputStream out){
        XMLEncoder encoder = new XMLEncoder(out  );
        // The property values are passed to the constructor in this order, so index is restored
        // from sequence; keep the names aligned with the constructor signature.
        encoder.setPersistenceDelegate(PieChartModel.class, new DefaultPersistenceDelegate(new String[] {"columnName", "value", "sequence"}));
        encoder.writeObject(this);
        encoder.close();
    }
}
