package com.caldalia.diagram.graph;

import com.caldalia.model.eqs.Variable;

import java.beans.BeanInfo;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.Statement;
import java.beans.XMLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;

/**
 * Writes the layout cache of one diagram group with a java.beans XMLEncoder. The encoder is set up
 * so that the model with its cells, their children and attributes, the cell views and the
 * Variable types are read back by XMLDecoder. The caller closes the encoder, so that several
 * groups can go into one file.
 */
public class DiagramEditorModel {

    /**
     * The layout cache of the pane this model belongs to.
     */
    protected DiagramLayoutCache graphLayoutCache;

    static {
        // Properties that are derived from others, or that the decoder rebuilds, are not written.
        // The parent of a cell is set when the cell is added to its parent.
        makeTransient(new Class<?>[] { DefaultGraphCell.class, DefaultPort.class, DefaultEdge.class,
                VariableVertex.class, TitleVertex.class, DiagramEdge.class }, "parent");
        makeTransient(new Class<?>[] { VariableVertex.class }, "label", "variable");
        makeTransient(new Class<?>[] { VertexView.class, DiagramCellViewFactory.RectangleVertexView.class,
                DiagramCellViewFactory.EllipseVertexView.class }, "bounds", "cachedBounds");
        makeTransient(new Class<?>[] { EdgeView.class, DiagramCellViewFactory.DiagramEdgeView.class }, "bounds",
                "source", "target", "labelPosition");
        makeTransient(new Class<?>[] { PortView.class }, "bounds");
    }

    public DiagramEditorModel(DiagramLayoutCache graphLayoutCache) {
        this.graphLayoutCache = graphLayoutCache;
    }

    /**
     * Writes the object without closing the encoder. XMLEncoder reports errors through its
     * exception listener instead of throwing; they are collected and thrown as one
     * RuntimeException that gives the count and the first error.
     */
    public void writeObject(Object object, XMLEncoder enc) {
        final List<Exception> problems = new ArrayList<Exception>();
        enc.setExceptionListener(new ExceptionListener() {
            public void exceptionThrown(Exception e) {
                e.printStackTrace();
                problems.add(e);
            }
        });
        configureEncoder(enc);
        enc.writeObject(object);
        enc.flush();
        if (!problems.isEmpty()) {
            throw new RuntimeException(problems.size() + " errors while writing " + object + " ("
                    + problems.get(0) + ")");
        }
    }

    protected void configureEncoder(XMLEncoder enc) {
        enc.setPersistenceDelegate(DiagramModel.class, new DefaultPersistenceDelegate(new String[] { "roots",
                "attributes" }));
        enc.setPersistenceDelegate(DiagramLayoutCache.class, new DefaultPersistenceDelegate(new String[] {
                "model", "factory", "cellViews", "hiddenCellViews", "partial", "visibles" }));
        // The type has no public setter, so it goes through the constructor.
        enc.setPersistenceDelegate(Variable.class, new DefaultPersistenceDelegate(new String[] { "name",
                "label", "type", "index" }));
        enc.setPersistenceDelegate(DefaultGraphCell.class, new CellPersistenceDelegate());
    }

    /**
     * Writes the children of a cell, such as the port of a vertex, as add statements.
     */
    protected static class CellPersistenceDelegate extends DefaultPersistenceDelegate {
        @Override
        protected void initialize(Class<?> type, Object oldInstance, Object newInstance, Encoder out) {
            super.initialize(type, oldInstance, newInstance, out);
            DefaultGraphCell cell = (DefaultGraphCell) oldInstance;
            if (((DefaultGraphCell) newInstance).getChildCount() == 0) {
                for (int i = 0; i < cell.getChildCount(); i++) {
                    out.writeStatement(new Statement(oldInstance, "add", new Object[] { cell.getChildAt(i) }));
                }
            }
        }
    }

    private static void makeTransient(Class<?>[] types, String... names) {
        for (Class<?> type : types) {
            try {
                BeanInfo info = Introspector.getBeanInfo(type);
                for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
                    if (Arrays.asList(names).contains(pd.getName())) {
                        pd.setValue("transient", Boolean.TRUE);
                    }
                }
            } catch (IntrospectionException e) {
                e.printStackTrace();
            }
        }
    }
}
