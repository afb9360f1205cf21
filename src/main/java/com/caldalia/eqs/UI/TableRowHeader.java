/*
 * A row header that can replace each row's text with a caller-supplied name while keeping the look
 * produced by the renderer it is given.
 */
package com.caldalia.eqs.UI;

import com.zfqjava.swing.JLineBar;
import com.zfqjava.swing.cell.AbstractCellRenderer;
import com.zfqjava.swing.cell.ObjectCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class TableRowHeader extends JLineBar
{
  private Object names[] = null;

	public TableRowHeader() {

	}

	public TableRowHeader( Object[] rowHeaderNames ){
		names = rowHeaderNames;
	}

	public TableRowHeader(final int lineCount,
			final ListSelectionModel selectionModel) {
		super(lineCount, selectionModel);
	}

	public TableRowHeader(final int lineCount) {

		super(lineCount);
	}

	public TableRowHeader(final ListSelectionModel selectionModel) {

		super(selectionModel);
	}

  @Override
  public void setCellRenderer(final AbstractCellRenderer renderer) {
    // The wrapper reads names on every paint, so names set later through setHeaderNames still
    // apply; rows past the end of the array keep the renderer's own text.
    super.setCellRenderer(new ObjectCellRenderer() {

      @Override
      public Component getListCellRendererComponent(JList jlist, Object obj,
          int i, boolean flag, boolean flag1) {
        Component c = renderer.getListCellRendererComponent(jlist, obj, i,
            flag, flag1);
        // The renderer passed in must return a JLabel, or this cast throws ClassCastException.
        JLabel header = (JLabel) c;
      	if( names != null && i < names.length ) {
	        header.setText( names[i].toString() );
      	}

        // Rows grey out together with the header when it is disabled.
        header.setEnabled(TableRowHeader.this.isEnabled());      
	
        return c;
      }
    });
  }

  public void setHeaderNames( Object[] names ){
    this.names = names;
  }

  public Object[] getHeaderNames(){
    return names;
  }
    
}
